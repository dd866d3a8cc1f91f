/*
 * Run by CoroutinesRoom for ArticleDao.updateArticles, it writes all the given articles through
 * the DAO's update adapter and returns the total count of changed rows as a boxed int.
 */
package app.articles;

import java.util.concurrent.Callable;

/**
 * Updates the given articles inside a database transaction.
 */
public final class ArticleUpdateCallable implements Callable {

    public final Article[] articles;
    public final ArticleDao owner;

    public ArticleUpdateCallable(ArticleDao owner, Article[] articles) {
        this.owner = owner;
        this.articles = articles;
    }

    @Override
    public final Object call() {
        this.owner.db.beginTransaction();

        try {
            // handleMultiple sums the changed rows; for example, three articles of which two have
            // stored rows give 2. A throw skips setTransactionSuccessful, so endTransaction rolls
            // back all of them.
            int result = this.owner.updateAdapter.handleMultiple(this.articles) + 0;
            this.owner.db.setTransactionSuccessful();
            return result;
        } finally {
            this.owner.db.endTransaction();
        }
    }

}
