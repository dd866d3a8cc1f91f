package app.articles;

import java.util.concurrent.Callable;

/**
 * Updates the given topics, each matched by its id, in one database transaction and returns how
 * many rows changed.
 */
public final class TopicUpdateCallable implements Callable<Integer> {
    public final TopicDaoImpl topicDao;
    public final Topic[] topics;

    public TopicUpdateCallable(TopicDaoImpl topicDao, Topic[] topics) {
        this.topicDao = topicDao;
        this.topics = topics;
    }

    @Override // java.util.concurrent.Callable
    public final Integer call() {
        this.topicDao.database.beginTransaction();
        try {
            int updatedRows = this.topicDao.updateAdapter.handleMultiple(this.topics);
            this.topicDao.database.setTransactionSuccessful();
            return updatedRows;
        } finally {
            this.topicDao.database.endTransaction();
        }
    }
}
