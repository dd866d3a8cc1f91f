/*
 * Maps a Topic to an INSERT OR IGNORE into topics, binding its six fields in column order so Room
 * can run one compiled statement for each entity.
 */
package app.articles;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TopicInsertAdapter extends EntityInsertionAdapter {
    public TopicInsertAdapter(RoomDatabase database) {
        super(database);
    }

    /**
     * OR IGNORE skips a row that breaks a constraint, such as a duplicate key, instead of failing
     * the whole batch; a skipped row reports a row id of -1.
     */
    @Override // y2.l_2
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `topics` (`id`,`name`,`description`,`source`,`isSubscribed`,`isSilent`) VALUES (?,?,?,?,?,?)";
    }

    /**
     * Indexes 1 to 6 follow the column list in the SQL; a null string binds SQL NULL, and booleans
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
    }
}
