/*
 * Runs a bound topics query and maps every row to a Topic, acting as the re-runnable source for
 * the LiveData that TopicDaoImpl builds. After each run the cursor is closed but the query is
 * kept, because the same callable runs again on each invalidation of the topics table.
 */
package app.articles;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

public final class TopicListCallable implements Callable<List<Topic>> {
    /**
     * Gives access to the database the query runs against.
     */
    public final TopicDaoImpl topicDao;
    /**
     * Query whose arguments are already bound; this callable owns it from construction on.
     */
    public final RoomSQLiteQuery statement;

    public TopicListCallable(TopicDaoImpl topicDao, RoomSQLiteQuery statement) {
        this.topicDao = topicDao;
        this.statement = statement;
    }

    /**
     * Each run issues a fresh query and builds a new list, which is empty when no row matches.
     */
    @Override // java.util.concurrent.Callable
    public final List<Topic> call() {
        String id;
        String name;
        String description;
        boolean isSubscribed;
        boolean isSilent;
        Cursor cursor = this.topicDao.database.query(this.statement);
        try {
            // Columns are looked up by name on every run, so their order in the result does not
            // matter; a missing column throws.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            int isSubscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSubscribed");
            int isSilentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSilent");
            ArrayList topics = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                if (cursor.isNull(idIndex)) {
                    id = null;
                } else {
                    id = cursor.getString(idIndex);
                }
                if (cursor.isNull(nameIndex)) {
                    name = null;
                } else {
                    name = cursor.getString(nameIndex);
                }
                if (cursor.isNull(descriptionIndex)) {
                    description = null;
                } else {
                    description = cursor.getString(descriptionIndex);
                }
                String source = cursor.isNull(sourceIndex) ? null : cursor.getString(sourceIndex);
                // A nonzero stored integer reads as true and zero as false.
                if (cursor.getInt(isSubscribedIndex) != 0) {
                    isSubscribed = true;
                } else {
                    isSubscribed = false;
                }
                if (cursor.getInt(isSilentIndex) != 0) {
                    isSilent = true;
                } else {
                    isSilent = false;
                }
                topics.add(new Topic(id, name, description, source, isSubscribed, isSilent));
            }
            return topics;
        } finally {
            // Only the cursor is closed here; releasing the query at this point would break the
            // next run.
            cursor.close();
        }
    }

    // The query is reused on every re-run, so it is only released once this callable is collected.
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
