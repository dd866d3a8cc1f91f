package app.articles;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.coroutine.d_2;
import k5.a_2;
import y2.b0_2;
import y2.c0_2;
import y2.f0_2;
import y2.u_2;
import y2.x_2;

/**
 * Every reader repeats the same row mapping: four nullable text columns and two integer flags. A
 * new column must be added to each reader, to TopicListCallable and to both adapters.
 */
public final class TopicDaoImpl extends TopicDao {
    public final u_2 database;
    public final TopicInsertAdapter insertionAdapter;
    public final SubscribedUpdateQuery subscribedUpdateQuery;
    public final TopicUpdateAdapter updateAdapter;
    public final SilentUpdateQuery silentUpdateQuery;

    public TopicDaoImpl(u_2 database) {
        this.database = database;
        this.insertionAdapter = new TopicInsertAdapter(database);
        new AtomicBoolean(false);
        this.updateAdapter = new TopicUpdateAdapter(database);
        this.subscribedUpdateQuery = new SubscribedUpdateQuery(database);
        this.silentUpdateQuery = new SilentUpdateQuery(database);
        new AtomicBoolean(false);
    }

    @Override // app.articles.TopicDao
    public final Object findByNameLike(String namePattern, d_2<? super Topic> continuation) {
        // LOWER on both sides makes the match ignore case for ASCII letters, the only ones
        // SQLite's LOWER folds by default. % and _ in namePattern act as LIKE wildcards, so the
        // caller supplies the pattern. Only unsubscribed topics qualify. Without ORDER BY, LIMIT 1
        // may return any one of several matches.
        final b0_2 query = b0_2.e(1, "SELECT * FROM topics WHERE LOWER(name) LIKE LOWER(?) AND NOT isSubscribed LIMIT 1");
        if (namePattern == null) {
            query.z(1);
        } else {
            query.o(1, namePattern);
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
                Cursor cursor = TopicDaoImpl.this.database.o(query);
                try {
                    int idIndex = a3.b_2.a(cursor, "id");
                    int nameIndex = a3.b_2.a(cursor, "name");
                    int descriptionIndex = a3.b_2.a(cursor, "description");
                    int sourceIndex = a3.b_2.a(cursor, "source");
                    int isSubscribedIndex = a3.b_2.a(cursor, "isSubscribed");
                    int isSilentIndex = a3.b_2.a(cursor, "isSilent");
                    // No matching row gives null, not an exception.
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
                        // Any non-zero stored value reads as true. This matches the SQL tests
                        // WHERE isSubscribed and NOT isSubscribed, which also treat non-zero as
                        // true.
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
                    // The cursor is closed on every path. The query is built per call, so it is
                    // finished with here too.
                    cursor.close();
                    query.r();
                }
            }
        };
        return a_2.S(this.database, cancellationSignal, callable, continuation);
    }

    @Override // app.articles.TopicDao
    public final Object getAll(d_2<? super List<Topic>> continuation) {
        // This is a one-shot read. observeAll returns the re-running form of the same query.
        final b0_2 query = b0_2.e(0, "SELECT * FROM topics");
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
                Cursor cursor = TopicDaoImpl.this.database.o(query);
                try {
                    int idIndex = a3.b_2.a(cursor, "id");
                    int nameIndex = a3.b_2.a(cursor, "name");
                    int descriptionIndex = a3.b_2.a(cursor, "description");
                    int sourceIndex = a3.b_2.a(cursor, "source");
                    int isSubscribedIndex = a3.b_2.a(cursor, "isSubscribed");
                    int isSilentIndex = a3.b_2.a(cursor, "isSilent");
                    // Presizing from getCount avoids regrowth. An empty table yields an empty
                    // list, never null.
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
                    query.r();
                }
            }
        };
        return a_2.S(this.database, cancellationSignal, callable, continuation);
    }

    @Override // app.articles.TopicDao
    public final Object findById(String topicId, d_2<? super Topic> continuation) {
        // At most the first row is read, and id = ? never matches a NULL id.
        final b0_2 query = b0_2.e(1, "SELECT * FROM topics WHERE id = ?");
        if (topicId == null) {
            query.z(1);
        } else {
            query.o(1, topicId);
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
                Cursor cursor = TopicDaoImpl.this.database.o(query);
                try {
                    int idIndex = a3.b_2.a(cursor, "id");
                    int nameIndex = a3.b_2.a(cursor, "name");
                    int descriptionIndex = a3.b_2.a(cursor, "description");
                    int sourceIndex = a3.b_2.a(cursor, "source");
                    int isSubscribedIndex = a3.b_2.a(cursor, "isSubscribed");
                    int isSilentIndex = a3.b_2.a(cursor, "isSilent");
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
                    query.r();
                }
            }
        };
        return a_2.S(this.database, cancellationSignal, callable, continuation);
    }

    @Override // app.articles.TopicDao
    public final Object findByIds(String[] ids, TopicTransactionContinuation continuation) {
        // The IN list must carry exactly ids.length placeholders, because the loop below binds
        // indices 1 to length, one per id. For {"a","b"} those are indices 1 and 2.
        StringBuilder queryBuilder = a9.c.l("SELECT * FROM topics WHERE id IN (");
        int length = ids.length;
        r7.b_2.f(length, queryBuilder);
        queryBuilder.append(")");
        b0_2 query = b0_2.e(length + 0, queryBuilder.toString());
        int argIndex = 1;
        // Duplicate ids are bound twice, but IN still returns each matching topic once. Result
        // order is not tied to the array order.
        for (String id : ids) {
            if (id == null) {
                query.z(argIndex);
            } else {
                query.o(argIndex, id);
            }
            argIndex++;
        }
        CancellationSignal cancellationSignal = new CancellationSignal();
        TopicsByIdsCallable topicsByIdsCallable = new TopicsByIdsCallable(this, query);
        return a_2.S(this.database, cancellationSignal, topicsByIdsCallable, continuation);
    }

    @Override // app.articles.TopicDao
    public final Object getSubscribed(d_2<? super List<Topic>> continuation) {
        // WHERE isSubscribed keeps only rows whose flag is non-zero. A NULL flag is excluded.
        final b0_2 query = b0_2.e(0, "SELECT * FROM topics WHERE isSubscribed");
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
                Cursor cursor = TopicDaoImpl.this.database.o(query);
                try {
                    int idIndex = a3.b_2.a(cursor, "id");
                    int nameIndex = a3.b_2.a(cursor, "name");
                    int descriptionIndex = a3.b_2.a(cursor, "description");
                    int sourceIndex = a3.b_2.a(cursor, "source");
                    int isSubscribedIndex = a3.b_2.a(cursor, "isSubscribed");
                    int isSilentIndex = a3.b_2.a(cursor, "isSilent");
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
                    query.r();
                }
            }
        };
        return a_2.S(this.database, cancellationSignal, callable, continuation);
    }

    @Override // app.articles.TopicDao
    public final Object getSubscribedUnsilenced(d_2<? super List<Topic>> continuation) {
        // NOT isSilent excludes a NULL isSilent as well as non-zero ones, so a topic is listed
        // only with isSilent stored as 0.
        final b0_2 query = b0_2.e(0, "SELECT * FROM topics WHERE isSubscribed AND NOT isSilent");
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
                Cursor cursor = TopicDaoImpl.this.database.o(query);
                try {
                    int idIndex = a3.b_2.a(cursor, "id");
                    int nameIndex = a3.b_2.a(cursor, "name");
                    int descriptionIndex = a3.b_2.a(cursor, "description");
                    int sourceIndex = a3.b_2.a(cursor, "source");
                    int isSubscribedIndex = a3.b_2.a(cursor, "isSubscribed");
                    int isSilentIndex = a3.b_2.a(cursor, "isSilent");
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
                    query.r();
                }
            }
        };
        return a_2.S(this.database, cancellationSignal, callable, continuation);
    }

    @Override // app.articles.TopicDao
    public final Object insertAllInTransaction(Topic[] topics, d_2<? super List<Long>> continuation) {
        TopicDaoLambda transactionBlock = new TopicDaoLambda(1, this, topics);
        return x_2.b(this.database, transactionBlock, continuation);
    }

    @Override // app.articles.TopicDao
    public final Object insertAll(Topic[] topics, TopicTransactionContinuation continuation) {
        TopicInsertCallable callable = new TopicInsertCallable(this, topics);
        return a_2.T(this.database, callable, continuation);
    }

    @Override // app.articles.TopicDao
    public final Object updateAll(Topic[] topics, TopicTransactionContinuation continuation) {
        TopicUpdateCallable callable = new TopicUpdateCallable(this, topics);
        return a_2.T(this.database, callable, continuation);
    }

    @Override // app.articles.TopicDao
    public final Object updateSubscribed(final String topicId, final boolean isSubscribed, d_2<? super Integer> continuation) {
        Callable<Integer> callable = new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public final Integer call() {
                Integer updatedRows;
                f0_2 updateQuery = TopicDaoImpl.this.subscribedUpdateQuery;
                d3.f_2 statement = updateQuery.a();
                // The flag is written as 1 or 0, the same encoding TopicInsertAdapter writes.
                statement.N(1, isSubscribed ? 1 : 0);
                String id = topicId;
                if (id == null) {
                    statement.z(2);
                } else {
                    statement.o(2, id);
                }
                u_2 database = TopicDaoImpl.this.database;
                // p is reached only after the update ran without throwing. m and the return of the
                // statement to updateQuery happen on every path.
                database.f();
                try {
                    updatedRows = Integer.valueOf(statement.v());
                    database.p();
                    return updatedRows;
                } finally {
                    database.m();
                    updateQuery.c(statement);
                }
            }
        };
        return a_2.T(this.database, callable, continuation);
    }

    @Override // app.articles.TopicDao
    public final Object updateSilent(final String topicId, final boolean isSilent, d_2<? super Integer> continuation) {
        Callable<Integer> callable = new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public final Integer call() {
                Integer updatedRows;
                f0_2 updateQuery = TopicDaoImpl.this.silentUpdateQuery;
                d3.f_2 statement = updateQuery.a();
                // Same encoding as updateSubscribed: 1 or 0 at index 1, and the id at index 2.
                statement.N(1, isSilent ? 1 : 0);
                String id = topicId;
                if (id == null) {
                    statement.z(2);
                } else {
                    statement.o(2, id);
                }
                u_2 database = TopicDaoImpl.this.database;
                database.f();
                try {
                    updatedRows = Integer.valueOf(statement.v());
                    database.p();
                    return updatedRows;
                } finally {
                    database.m();
                    updateQuery.c(statement);
                }
            }
        };
        return a_2.T(this.database, callable, continuation);
    }

    @Override // app.articles.TopicDao
    public final c0_2 observeAll() {
        b0_2 query = b0_2.e(0, "SELECT * FROM topics");
        // The table array should name every table the SQL reads, here only topics. The query is
        // not released in this method; TopicListCallable keeps it and reuses it on each run.
        return this.database.e.b(new String[]{"topics"}, new TopicListCallable(this, query));
    }

    @Override // app.articles.TopicDao
    public final c0_2 observeById(String topicId) {
        b0_2 query = b0_2.e(1, "SELECT * FROM topics WHERE id = ?");
        query.o(1, topicId);
        // Same as observeAll, but the id is bound once here and stays fixed for every later run.
        return this.database.e.b(new String[]{"topics"}, new TopicByIdObservable(this, query));
    }

    @Override // app.articles.TopicDao
    public final c0_2 observeSubscribed() {
        b0_2 query = b0_2.e(0, "SELECT * FROM topics WHERE isSubscribed");
        // The query is not released in this method. It is handed on together with the table name
        // topics.
        return this.database.e.b(new String[]{"topics"}, new SubscribedTopicListCallable(this, query));
    }
}
