/*
 * Maps a Topic to a full-row UPDATE of topics matched by id, rewriting every column from the
 * entity.
 */
package app.articles;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TopicUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public TopicUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    /**
     * OR ABORT makes a constraint violation fail this statement and undo its changes, while
     * earlier statements in the transaction stay in place. A Topic whose id matches no row changes
     * nothing.
     */
    @Override // y2.l_2
    public final String createQuery() {
        return "UPDATE OR ABORT `topics` SET `id` = ?,`name` = ?,`description` = ?,`source` = ?,`isSubscribed` = ?,`isSilent` = ? WHERE `id` = ?";
    }

    /**
     * Parameters 1 to 6 fill the SET columns in order; a null string binds SQL NULL, and booleans
     * bind 1 or 0.
     */
    @Override // y2.l_2
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        Topic topic = (Topic) obj;
        String id = topic.id;
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        String name = topic.name;
        if (name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, name);
        }
        String description = topic.description;
        if (description == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, description);
        }
        String source = topic.source;
        if (source == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, source);
        }
        statement.bindLong(5, topic.isSubscribed ? 1L : 0L);
        statement.bindLong(6, topic.isSilent ? 1L : 0L);
        // The id is bound again for the WHERE clause.
        String whereId = topic.id;
        // A null id binds NULL in the WHERE clause, and id = NULL matches no row, so such a Topic
        // updates nothing.
        if (whereId == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, whereId);
        }
    }
}
