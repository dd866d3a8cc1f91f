/*
 * Runs on the topic DAO's database and insertion adapter; the returned ids come from that adapter.
 */
package app.articles;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts the given topics in one database transaction and returns their row ids.
 */
public final class TopicInsertCallable implements Callable<List<Long>> {
    public final TopicDaoImpl topicDao;
    public final Topic[] topics;

    public TopicInsertCallable(TopicDaoImpl topicDao, Topic[] topics) {
        this.topicDao = topicDao;
        this.topics = topics;
    }

    @Override // java.util.concurrent.Callable
    public final List<Long> call() {
        // The transaction is opened first so that the whole batch commits together or not at all.
        this.topicDao.database.beginTransaction();
        try {
            List<Long> rowIds = this.topicDao.insertionAdapter.insertAndReturnIdsList(this.topics);
            // Reached only after every insert returned; an exception skips this mark, so
            // endTransaction in finally rolls back all inserted rows.
            this.topicDao.database.setTransactionSuccessful();
            return rowIds;
        } finally {
            this.topicDao.database.endTransaction();
        }
    }
}
