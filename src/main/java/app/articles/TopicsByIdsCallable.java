/*
 * Runs a bound Room query on the topic DAO's database and maps each row to a Topic; readTopics is
 * also used by TopicByIdObservable, which keeps its query alive for reruns.
 */
package app.articles;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * One-shot read of the topics that a bound query selects. The query is released after the run.
 */
public final class TopicsByIdsCallable implements Callable<List<Topic>> {
    public final TopicDaoImpl topicDao;
    public final RoomSQLiteQuery query;

    public TopicsByIdsCallable(TopicDaoImpl topicDao, RoomSQLiteQuery query) {
        this.topicDao = topicDao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final List<Topic> call() {
        Cursor cursor = this.topicDao.database.query(this.query);
        try {
            return readTopics(cursor);
        } finally {
            cursor.close();
            // Released in finally, even when reading fails, because this callable runs its query
            // once; it must not be called again afterwards.
            this.query.release();
        }
    }

    /**
     * Reads from the cursor's current position on, so a fresh cursor yields every row; each column
     * index is looked up by name once, and a missing column throws.
     */
    static List<Topic> readTopics(Cursor cursor) {
        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
        int isSubscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSubscribed");
        int isSilentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSilent");
        // Presized to the row count, which the loop fills exactly when starting from before the
        // first row.
        List<Topic> topics = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // Only description may be null; both flags are stored as integers, where any nonzero
            // value such as 1 reads as true.
            topics.add(new Topic(cursor.getString(idIndex), cursor.getString(nameIndex),
                    cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex),
                    cursor.getString(sourceIndex), cursor.getInt(isSubscribedIndex) != 0,
                    cursor.getInt(isSilentIndex) != 0));
        }
        return topics;
    }
}
