/*
 * Implements the impression DAO on Room, with one row per topic holding a count and a limit. The
 * lookup runs a pooled one-shot query with a cancellation signal. The insert and both updates run
 * inside explicit transactions on the write path of CoroutinesRoom.execute. The two update methods
 * share one shape and differ only in which shared statement they acquire and which column it sets.
 */
package app.articles;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TopicSubscriptionIncentiveImpressionDaoImpl extends TopicSubscriptionIncentiveImpressionDao {
    /**
     * Database that every statement and transaction in this class runs against.
     */
    public final RoomDatabase database;
    /**
     * Inserts impression rows with INSERT OR IGNORE; used by insertAll.
     */
    public final TopicSubscriptionIncentiveImpressionInsertAdapter insertionAdapter;
    /**
     * Shared statements behind updateCount and updateLimit, each acquired and released on every
     * call.
     */
    public final CountUpdateQuery countUpdateQuery;
    public final LimitUpdateQuery limitUpdateQuery;

    public TopicSubscriptionIncentiveImpressionDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new TopicSubscriptionIncentiveImpressionInsertAdapter(database);
        this.countUpdateQuery = new CountUpdateQuery(database);
        this.limitUpdateQuery = new LimitUpdateQuery(database);
        new AtomicBoolean(false);
    }

    /**
     * Completes with the impression row for a topic, or with null when no row has that id. A null
     * id binds SQL NULL and so matches nothing.
     */
    @Override // app.articles.TopicSubscriptionIncentiveImpressionDao
    public final Object findByTopicId(String topicId, Continuation<? super TopicSubscriptionIncentiveImpressions> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM topicSubscriptionIncentiveImpressions WHERE topicId = ?", 1);
        if (topicId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, topicId);
        }
        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<TopicSubscriptionIncentiveImpressions> callable = new Callable<TopicSubscriptionIncentiveImpressions>() {
            @Override // java.util.concurrent.Callable
            public final TopicSubscriptionIncentiveImpressions call() {
                TopicSubscriptionIncentiveImpressions impressions = null;
                Cursor cursor = TopicSubscriptionIncentiveImpressionDaoImpl.this.database.query(query);
                try {
                    // The cursor lookup uses the plain name limit; quoting is needed only inside
                    // SQL text.
                    int topicIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topicId");
                    int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count");
                    int limitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "limit");
                    if (cursor.moveToFirst()) {
                        // Arguments go in the constructor's order, count then limit then topicId,
                        // which differs from the column order.
                        impressions = new TopicSubscriptionIncentiveImpressions(cursor.getLong(countIndex), cursor.getLong(limitIndex), cursor.isNull(topicIdIndex) ? null : cursor.getString(topicIdIndex));
                    }
                    return impressions;
                } finally {
                    // Closes the cursor and returns the query to Room's pool whether or not the
                    // read succeeded.
                    cursor.close();
                    query.release();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, callable, continuation);
    }

    /**
     * Inserts all rows in one transaction and completes with one row id per input, in input order;
     * a row skipped by OR IGNORE reports -1. If the insertion throws, setTransactionSuccessful is
     * skipped and endTransaction rolls every row back.
     */
    @Override // app.articles.TopicSubscriptionIncentiveImpressionDao
    public final Object insertAll(final TopicSubscriptionIncentiveImpressions[] impressions, Continuation<? super List<Long>> continuation) {
        Callable<List<Long>> callable = new Callable<List<Long>>() {
            @Override // java.util.concurrent.Callable
            public final List<Long> call() {
                database.beginTransaction();
                try {
                    List<Long> rowIds = TopicSubscriptionIncentiveImpressionDaoImpl.this.insertionAdapter.insertAndReturnIdsList(impressions);
                    database.setTransactionSuccessful();
                    return rowIds;
                } finally {
                    database.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Sets the count on one topic's row and completes with the number of rows changed: 1 for an
     * existing topicId and 0 otherwise. For example, updateCount("t1", 3) binds 3 and then "t1".
     */
    @Override // app.articles.TopicSubscriptionIncentiveImpressionDao
    public final Object updateCount(final String topicId, final long count, Continuation<? super Integer> continuation) {
        Callable<Integer> callable = new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public final Integer call() {
                Integer updatedRows;
                SharedSQLiteStatement updateQuery = TopicSubscriptionIncentiveImpressionDaoImpl.this.countUpdateQuery;
                SupportSQLiteStatement statement = updateQuery.acquire();
                statement.bindLong(1, count);
                String id = topicId;
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                // The change commits only if executeUpdateDelete returns; a thrown error skips
                // setTransactionSuccessful and the change is rolled back.
                database.beginTransaction();
                try {
                    updatedRows = statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return updatedRows;
                } finally {
                    // Runs on every path, closing the transaction and handing the shared statement
                    // back for reuse.
                    database.endTransaction();
                    updateQuery.release(statement);
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Works like updateCount but sets limit through limitUpdateQuery. The value is bound as a
     * long, so any long, including a negative one, is stored as given.
     */
    @Override // app.articles.TopicSubscriptionIncentiveImpressionDao
    public final Object updateLimit(final String topicId, final long limit, Continuation<? super Integer> continuation) {
        Callable<Integer> callable = new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public final Integer call() {
                Integer updatedRows;
                SharedSQLiteStatement updateQuery = TopicSubscriptionIncentiveImpressionDaoImpl.this.limitUpdateQuery;
                SupportSQLiteStatement statement = updateQuery.acquire();
                statement.bindLong(1, limit);
                String id = topicId;
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                database.beginTransaction();
                try {
                    updatedRows = statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return updatedRows;
                } finally {
                    database.endTransaction();
                    updateQuery.release(statement);
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }
}
