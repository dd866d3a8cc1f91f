package app.articles;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Re-runnable read of the one topic that a bound query selects, or null. The query is kept for
 * every run and released only when this callable is collected.
 */
public final class TopicByIdObservable implements Callable<Topic> {
    public final TopicDaoImpl topicDao;
    public final RoomSQLiteQuery query;

    public TopicByIdObservable(TopicDaoImpl topicDao, RoomSQLiteQuery query) {
        this.topicDao = topicDao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Topic call() {
        Cursor cursor = this.topicDao.database.query(this.query);
        try {
            List<Topic> topics = TopicsByIdsCallable.readTopics(cursor);
            return topics.isEmpty() ? null : topics.get(0);
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
