package app.articles;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.coroutine.d_2;
import k5.a_2;
import y2.b0_2;
import y2.f0_2;
import y2.u_2;

public final class TopicSubscriptionIncentiveImpressionDaoImpl extends TopicSubscriptionIncentiveImpressionDao {
    public final u_2 database;
    public final TopicSubscriptionIncentiveImpressionInsertAdapter insertionAdapter;
    public final CountUpdateQuery countUpdateQuery;
    public final LimitUpdateQuery limitUpdateQuery;

    public TopicSubscriptionIncentiveImpressionDaoImpl(u_2 database) {
        this.database = database;
        this.insertionAdapter = new TopicSubscriptionIncentiveImpressionInsertAdapter(database);
        this.countUpdateQuery = new CountUpdateQuery(database);
        this.limitUpdateQuery = new LimitUpdateQuery(database);
        new AtomicBoolean(false);
    }

    @Override // app.articles.TopicSubscriptionIncentiveImpressionDao
    public final Object findByTopicId(String topicId, d_2<? super TopicSubscriptionIncentiveImpressions> continuation) {
        // Only the first matching row is read. With no match, the callable returns null.
        final b0_2 query = b0_2.e(1, "SELECT * FROM topicSubscriptionIncentiveImpressions WHERE topicId = ?");
        // Index 1 is the single ? in the SQL. A null topicId takes its own branch instead of the
        // String call.
        if (topicId == null) {
            query.z(1);
        } else {
            query.o(1, topicId);
        }
        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<TopicSubscriptionIncentiveImpressions> callable = new Callable<TopicSubscriptionIncentiveImpressions>() {
            @Override // java.util.concurrent.Callable
            public final TopicSubscriptionIncentiveImpressions call() {
                TopicSubscriptionIncentiveImpressions impressions = null;
                Cursor cursor = TopicSubscriptionIncentiveImpressionDaoImpl.this.database.o(query);
                try {
                    // Column positions are looked up once per query, by the names SELECT *
                    // returns, before any row is read.
                    int topicIdIndex = a3.b_2.a(cursor, "topicId");
                    int countIndex = a3.b_2.a(cursor, "count");
                    int limitIndex = a3.b_2.a(cursor, "limit");
                    if (cursor.moveToFirst()) {
                        impressions = new TopicSubscriptionIncentiveImpressions(cursor.getLong(countIndex), cursor.getLong(limitIndex), cursor.isNull(topicIdIndex) ? null : cursor.getString(topicIdIndex));
                    }
                    return impressions;
                } finally {
                    cursor.close();
                    query.r();
                }
            }
        };
        return a_2.S(this.database, cancellationSignal, callable, continuation);
    }

    @Override // app.articles.TopicSubscriptionIncentiveImpressionDao
    public final Object insertAll(final TopicSubscriptionIncentiveImpressions[] impressions, d_2<? super List<Long>> continuation) {
        Callable<List<Long>> callable = new Callable<List<Long>>() {
            @Override // java.util.concurrent.Callable
            public final List<Long> call() {
                u_2 database = TopicSubscriptionIncentiveImpressionDaoImpl.this.database;
                // p is reached only after the whole array was inserted without an exception. m
                // runs in finally on every path, so a throw partway through never reaches p.
                database.f();
                try {
                    List<Long> rowIds = TopicSubscriptionIncentiveImpressionDaoImpl.this.insertionAdapter.f(impressions);
                    database.p();
                    return rowIds;
                } finally {
                    database.m();
                }
            }
        };
        return a_2.T(this.database, callable, continuation);
    }

    @Override // app.articles.TopicSubscriptionIncentiveImpressionDao
    public final Object updateCount(final String topicId, final long count, d_2<? super Integer> continuation) {
        Callable<Integer> callable = new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public final Integer call() {
                Integer updatedRows;
                f0_2 updateQuery = TopicSubscriptionIncentiveImpressionDaoImpl.this.countUpdateQuery;
                d3.f_2 statement = updateQuery.a();
                // Index 1 is the SET value and index 2 the WHERE topicId, following the order of ?
                // in CountUpdateQuery.
                statement.N(1, count);
                String id = topicId;
                if (id == null) {
                    statement.z(2);
                } else {
                    statement.o(2, id);
                }
                u_2 database = TopicSubscriptionIncentiveImpressionDaoImpl.this.database;
                // The order matches insertAll: p only after the statement ran without throwing,
                // and m always.
                database.f();
                try {
                    updatedRows = Integer.valueOf(statement.v());
                    database.p();
                    return updatedRows;
                } finally {
                    database.m();
                    // The statement taken from updateQuery.a() is handed back here, after m, on
                    // every path, including a failed update.
                    updateQuery.c(statement);
                }
            }
        };
        return a_2.T(this.database, callable, continuation);
    }

    @Override // app.articles.TopicSubscriptionIncentiveImpressionDao
    public final Object updateLimit(final String topicId, final long limit, d_2<? super Integer> continuation) {
        Callable<Integer> callable = new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public final Integer call() {
                Integer updatedRows;
                f0_2 updateQuery = TopicSubscriptionIncentiveImpressionDaoImpl.this.limitUpdateQuery;
                d3.f_2 statement = updateQuery.a();
                // This mirrors updateCount with LimitUpdateQuery. Index 1 is the new limit and
                // index 2 the topicId.
                statement.N(1, limit);
                String id = topicId;
                if (id == null) {
                    statement.z(2);
                } else {
                    statement.o(2, id);
                }
                u_2 database = TopicSubscriptionIncentiveImpressionDaoImpl.this.database;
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
}
