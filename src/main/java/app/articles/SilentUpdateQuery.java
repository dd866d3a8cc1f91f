/*
 * Supplies reusable SQL that sets one topic's isSilent flag, with the flag bound first and the id
 * second.
 */
package app.articles;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class SilentUpdateQuery extends SharedSQLiteStatement {
    public SilentUpdateQuery(RoomDatabase database) {
        super(database);
    }

    @Override // y2.f0_2
    public final String createQuery() {
        return "UPDATE topics SET isSilent = ? WHERE id = ?";
    }
}
