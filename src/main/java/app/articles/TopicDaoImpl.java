/*
 * Implements TopicDao on a Room database for the topics table. One-shot reads run through
 * CoroutinesRoom.execute. Each read binds its arguments up front, then hands over a Callable that
 * runs the query, maps each cursor row to a Topic, closes the cursor and returns the pooled query
 * object. Writes go through shared prepared statements or through insert and update helpers that
 * receive this DAO. The observe methods return LiveData that re-runs its query whenever the topics
 * table changes. All fields are built once from the same RoomDatabase in the constructor.
 */
package app.articles;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TopicDaoImpl extends TopicDao {
    /**
     * Database that every query, transaction and adapter in this class runs against; the anonymous
     * callables reach it through TopicDaoImpl.this.
     */
    public final RoomDatabase database;
    /**
     * Insert adapter for whole Topic rows using INSERT OR IGNORE, built once against the same
     * database.
     */
    public final TopicInsertAdapter insertionAdapter;
    /**
     * Shared statement behind updateSubscribed; each call acquires it and releases it, so the
     * compiled statement is reused across calls.
     */
    public final SubscribedUpdateQuery subscribedUpdateQuery;
    /**
     * Full-row update adapter keyed by id, built once against the same database.
     */
    public final TopicUpdateAdapter updateAdapter;
    /**
     * Shared statement behind updateSilent, used the same way as subscribedUpdateQuery.
     */
    public final SilentUpdateQuery silentUpdateQuery;

    /**
     * Builds each adapter and shared statement against the given database; these compile their SQL
     * lazily when first acquired, so construction itself runs no query.
     */
    public TopicDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new TopicInsertAdapter(database);
        new AtomicBoolean(false);
        this.updateAdapter = new TopicUpdateAdapter(database);
        this.subscribedUpdateQuery = new SubscribedUpdateQuery(database);
        this.silentUpdateQuery = new SilentUpdateQuery(database);
        new AtomicBoolean(false);
    }

    /**
     * Finds one topic the user is not subscribed to whose name matches a LIKE pattern, ignoring
     * letter case because both sides are lowered. The caller supplies any % or _ wildcards. For
     * example, "%tech%" matches the name "FinTech Weekly" because both become lowercase before
     * comparing. Completes with null when no unsubscribed topic matches. With a null pattern, LIKE
     * yields NULL, so nothing matches and the result is null too.
     */
    @Override // app.articles.TopicDao
    public final Object findByNameLike(String namePattern, Continuation<? super Topic> continuation) {
        // LIMIT 1 keeps a single row when several match; with no ORDER BY, SQLite decides which
        // one.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM topics WHERE LOWER(name) LIKE LOWER(?) AND NOT isSubscribed LIMIT 1", 1);
        // Null is bound through bindNull, the binding API's form for SQL NULL.
        if (namePattern == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, namePattern);
        }
        // The signal lets cancellation of the calling coroutine cancel the running query.
        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<Topic> callable = new Callable<Topic>() {
            // Runs on Room's query executor and reads at most the first row of the result.
            @Override // java.util.concurrent.Callable
            public final Topic call() {
                String id;
                String name;
                String description;
                String source;
                boolean isSubscribed;
                boolean isSilent;
                Topic topic = null;
                Cursor cursor = TopicDaoImpl.this.database.query(query);
                try {
                    // Column positions are looked up by name once, before any row is read; a
                    // missing column throws instead of reading the wrong field.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    int isSubscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSubscribed");
                    int isSilentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSilent");
                    // moveToFirst is false on an empty result, which leaves topic null as the
                    // returned value.
                    if (cursor.moveToFirst()) {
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
                        if (cursor.isNull(sourceIndex)) {
                            source = null;
                        } else {
                            source = cursor.getString(sourceIndex);
                        }
                        // Booleans are stored as integers, so any nonzero value reads as true: 1
                        // or 2 gives true, 0 gives false.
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
                        topic = new Topic(id, name, description, source, isSubscribed, isSilent);
                    }
                    return topic;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        };
        // false means a single SELECT runs without a surrounding transaction; the result is
        // delivered through the continuation.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, callable, continuation);
    }

    /**
     * Loads every topic as a list, in whatever order SQLite returns them; completes with an empty
     * list when the table has no rows.
     */
    @Override // app.articles.TopicDao
    public final Object getAll(Continuation<? super List<Topic>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM topics", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<List<Topic>> callable = new Callable<List<Topic>>() {
            @Override // java.util.concurrent.Callable
            public final List<Topic> call() {
                String id;
                String name;
                String description;
                String source;
                boolean isSubscribed;
                boolean isSilent;
                Cursor cursor = TopicDaoImpl.this.database.query(query);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    int isSubscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSubscribed");
                    int isSilentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSilent");
                    // Capacity is taken from the row count so the list does not have to regrow
                    // while rows are added.
                    ArrayList topics = new ArrayList(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits row one first
                    // and returns false once the rows run out.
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
                        if (cursor.isNull(sourceIndex)) {
                            source = null;
                        } else {
                            source = cursor.getString(sourceIndex);
                        }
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
                    cursor.close();
                    query.release();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, callable, continuation);
    }

    /**
     * Looks up one topic by id and completes with null when no row has it. A null id binds SQL
     * NULL, and id = NULL never matches, so that case also gives null.
     */
    @Override // app.articles.TopicDao
    public final Object findById(String topicId, Continuation<? super Topic> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM topics WHERE id = ?", 1);
        if (topicId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, topicId);
        }
        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<Topic> callable = new Callable<Topic>() {
            @Override // java.util.concurrent.Callable
            public final Topic call() {
                String id;
                String name;
                String description;
                String source;
                boolean isSubscribed;
                boolean isSilent;
                Topic topic = null;
                Cursor cursor = TopicDaoImpl.this.database.query(query);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    int isSubscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSubscribed");
                    int isSilentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSilent");
                    // Only the first row is read; any further rows with the same id are ignored.
                    if (cursor.moveToFirst()) {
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
                        if (cursor.isNull(sourceIndex)) {
                            source = null;
                        } else {
                            source = cursor.getString(sourceIndex);
                        }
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
                        topic = new Topic(id, name, description, source, isSubscribed, isSilent);
                    }
                    return topic;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, callable, continuation);
    }

    /**
     * Builds an IN list with one placeholder per id, so three ids give "SELECT * FROM topics WHERE
     * id IN (?,?,?)" with three bound arguments. The bound query is then handed to
     * TopicsByIdsCallable to run. With zero ids, no placeholders are written and nothing is bound.
     */
    @Override // app.articles.TopicDao
    public final Object findByIds(String[] ids, Continuation continuation) {
        StringBuilder queryBuilder = StringUtil.newStringBuilder().append("SELECT * FROM topics WHERE id IN (");
        int length = ids.length;
        // Both the placeholder count and the argument count given to acquire come from length,
        // which keeps them in step with the bind loop below.
        StringUtil.appendPlaceholders(queryBuilder, length);
        queryBuilder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(queryBuilder.toString(), length);
        // SQLite numbers its arguments from 1, so the first id goes to index 1.
        int argIndex = 1;
        for (String id : ids) {
            // A null entry binds SQL NULL, which matches no row through IN.
            if (id == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, id);
            }
            argIndex++;
        }
        CancellationSignal cancellationSignal = new CancellationSignal();
        TopicsByIdsCallable topicsByIdsCallable = new TopicsByIdsCallable(this, query);
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, topicsByIdsCallable, continuation);
    }

    /**
     * Lists topics whose isSubscribed column is nonzero; SQLite treats the bare integer column as
     * the condition.
     */
    @Override // app.articles.TopicDao
    public final Object getSubscribed(Continuation<? super List<Topic>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM topics WHERE isSubscribed", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<List<Topic>> callable = new Callable<List<Topic>>() {
            @Override // java.util.concurrent.Callable
            public final List<Topic> call() {
                String id;
                String name;
                String description;
                String source;
                boolean isSubscribed;
                boolean isSilent;
                Cursor cursor = TopicDaoImpl.this.database.query(query);
                try {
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
                        if (cursor.isNull(sourceIndex)) {
                            source = null;
                        } else {
                            source = cursor.getString(sourceIndex);
                        }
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
                    cursor.close();
                    query.release();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, callable, continuation);
    }

    /**
     * Lists subscribed topics that are not silenced, meaning isSubscribed is nonzero and isSilent
     * is zero. For example, a topic with isSubscribed 1 and isSilent 1 is left out.
     */
    @Override // app.articles.TopicDao
    public final Object getSubscribedUnsilenced(Continuation<? super List<Topic>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM topics WHERE isSubscribed AND NOT isSilent", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<List<Topic>> callable = new Callable<List<Topic>>() {
            @Override // java.util.concurrent.Callable
            public final List<Topic> call() {
                String id;
                String name;
                String description;
                String source;
                boolean isSubscribed;
                boolean isSilent;
                Cursor cursor = TopicDaoImpl.this.database.query(query);
                try {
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
                        if (cursor.isNull(sourceIndex)) {
                            source = null;
                        } else {
                            source = cursor.getString(sourceIndex);
                        }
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
                    cursor.close();
                    query.release();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, callable, continuation);
    }

    /**
     * Runs the block built from these topics inside one Room transaction through withTransaction,
     * so the writes that block makes commit together or not at all. The list of row ids the caller
     * receives is the block's result.
     */
    @Override // app.articles.TopicDao
    public final Object insertAllInTransaction(Topic[] topics, Continuation<? super List<Long>> continuation) {
        ArticleFunction transactionBlock = new ArticleFunction(1, this, topics);
        return RoomDatabaseKt.withTransaction(this.database, transactionBlock, continuation);
    }

    /**
     * Hands the topics to TopicInsertCallable and runs it with inTransaction set to true, so Room
     * wraps the insert in a transaction on its write path.
     */
    @Override // app.articles.TopicDao
    public final Object insertAll(Topic[] topics, Continuation continuation) {
        TopicInsertCallable callable = new TopicInsertCallable(this, topics);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Hands the topics to TopicUpdateCallable and runs it with inTransaction set to true, so Room
     * wraps the updates in a transaction on its write path.
     */
    @Override // app.articles.TopicDao
    public final Object updateAll(Topic[] topics, Continuation continuation) {
        TopicUpdateCallable callable = new TopicUpdateCallable(this, topics);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Sets isSubscribed for one topic and completes with the number of rows changed. That is 1
     * when the id exists, and 0 when it does not or when topicId is null, since id = NULL matches
     * nothing.
     */
    @Override // app.articles.TopicDao
    public final Object updateSubscribed(final String topicId, final boolean isSubscribed, Continuation<? super Integer> continuation) {
        Callable<Integer> callable = new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public final Integer call() {
                Integer updatedRows;
                // The shared statement is compiled once and reused; acquire hands it out for this
                // call only.
                SharedSQLiteStatement updateQuery = TopicDaoImpl.this.subscribedUpdateQuery;
                SupportSQLiteStatement statement = updateQuery.acquire();
                // Parameter 1 is the new flag as 1 or 0, and parameter 2 is the id, in the order
                // of the ? marks in the UPDATE.
                statement.bindLong(1, isSubscribed ? 1 : 0);
                String id = topicId;
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                // The explicit transaction commits only after setTransactionSuccessful runs; if
                // executeUpdateDelete throws, that step is skipped and endTransaction rolls the
                // change back.
                database.beginTransaction();
                try {
                    updatedRows = statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return updatedRows;
                } finally {
                    // Both steps run even when the update throws, so the transaction is always
                    // closed and the statement is returned for the next caller.
                    database.endTransaction();
                    updateQuery.release(statement);
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Takes the same steps as updateSubscribed but on isSilent. For example, updateSilent(id,
     * true) binds 1 and, when a row has that id, completes with 1.
     */
    @Override // app.articles.TopicDao
    public final Object updateSilent(final String topicId, final boolean isSilent, Continuation<? super Integer> continuation) {
        Callable<Integer> callable = new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public final Integer call() {
                Integer updatedRows;
                SharedSQLiteStatement updateQuery = TopicDaoImpl.this.silentUpdateQuery;
                SupportSQLiteStatement statement = updateQuery.acquire();
                statement.bindLong(1, isSilent ? 1 : 0);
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

    /**
     * Returns LiveData of every topic; the invalidation tracker re-runs TopicListCallable whenever
     * the topics table changes. The query is not released here because every re-run reuses it.
     */
    @Override // app.articles.TopicDao
    public final LiveData observeAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM topics", 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"topics"}, false, new TopicListCallable(this, query));
    }

    /**
     * LiveData for one topic, re-run on any change to the topics table, not only on changes to
     * this id.
     */
    @Override // app.articles.TopicDao
    public final LiveData observeById(String topicId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM topics WHERE id = ?", 1);
        // Bound once here; the same bound query serves every re-run of the LiveData.
        query.bindString(1, topicId);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"topics"}, false, new TopicByIdObservable(this, query));
    }

    /**
     * LiveData of subscribed topics that shares TopicListCallable with observeAll; only the SQL
     * differs.
     */
    @Override // app.articles.TopicDao
    public final LiveData observeSubscribed() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM topics WHERE isSubscribed", 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"topics"}, false, new TopicListCallable(this, query));
    }
}
