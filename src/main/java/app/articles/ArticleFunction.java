/*
 * Packs a pending insert as a one-argument Kotlin function, so RoomDatabaseKt.withTransaction can
 * run it with the coroutine continuation. kind 0 inserts articles through BaseDao with an
 * ArticleDao owner; any other kind inserts topics through TopicDao with a TopicDaoImpl owner.
 */
package app.articles;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ArticleFunction implements Function1 {
    public final int kind;
    public final Object owner;
    public final Object[] arguments;

    @Override
    public final Object invoke(Object continuation) {
        switch (this.kind) {
            // Article insertion
            case 0: {
                // owner and arguments are cast according to kind, so a mismatched kind throws
                // ClassCastException, and the array's runtime type must be Article[] here or
                // Topic[] below.
                return BaseDao.insertArticlesInTransaction(
                        (ArticleDao) this.owner,
                        (Article[]) this.arguments, (Continuation) continuation
                );
            }
            // Topic insertion
            default: {
                return TopicDao.insertAllInTransaction(
                        (TopicDaoImpl) this.owner,
                        (Topic[]) this.arguments, (Continuation) continuation
                );
            }
        }
    }


    public ArticleFunction(int kind, Object owner, Object[] arguments) {
        this.kind = kind;
        this.owner = owner;
        this.arguments = arguments;
    }
}
