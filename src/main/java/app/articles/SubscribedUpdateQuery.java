/*
 * Supplies reusable SQL that sets one topic's isSubscribed flag, with the flag bound first and the
 * id second.
 */
package app.articles;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class SubscribedUpdateQuery extends SharedSQLiteStatement {
    public SubscribedUpdateQuery(RoomDatabase database) {
        super(database);
    }

    @Override // y2.f0_2
    public final String createQuery() {
        return "UPDATE topics SET isSubscribed = ? WHERE id = ?";
    }
}
