/*
 * Room data access object for the articles table. Each read builds a SELECT with one IN
 * placeholder per id, binds the ids from index 1, and returns the newest 50 matches. Suspending
 * reads and updates go through CoroutinesRoom.execute with a single-use callable. The observed
 * read goes to a LiveData that reruns a long-lived ArticleQueryCallable whenever the table
 * changes. Inserts run inside a transaction, either through withTransaction with an
 * ArticleFunction or directly in insertArticlesBlocking. The two nested adapters hold the INSERT
 * and UPDATE SQL and bind an Article's fields to it.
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
import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabaseKt;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

public final class ArticleDao extends BaseDao {

    /**
     * Shared with the callables, which reach back through this field to run their queries and
     * transactions.
     */
    public final RoomDatabase db;

    /**
     * Both adapters are built once in the constructor against db and reused by every insert and
     * update call.
     */
    public final ArticleInsertAdapter insertAdapter;
    public final ArticleUpdateAdapter updateAdapter;

    @Override
    public final Object updateArticles(Article[] articles, Continuation continuation) {
        // The callable opens its own transaction and returns the number of rows changed; true
        // makes CoroutinesRoom run it on Room's transaction executor.
        ArticleUpdateCallable updateAction = new ArticleUpdateCallable(this, articles);
        return CoroutinesRoom.execute(this.db, true, updateAction, continuation);
    }

    @Override
    public final Object insertArticles(Article[] articles, Continuation<? super List<Long>> continuation) {
        // Kind 0 makes ArticleFunction call BaseDao.insertArticlesInTransaction with this DAO and
        // the array; withTransaction wraps that call in one transaction, so a failure rolls back
        // every insert of the batch.
        ArticleFunction insertAction = new ArticleFunction(0, this, articles);
        return RoomDatabaseKt.withTransaction(this.db, insertAction, continuation);
    }


    public ArticleDao(RoomDatabase db) {
        this.db = db;
        this.insertAdapter = new ArticleInsertAdapter(db);
        new AtomicBoolean(false);
        this.updateAdapter = new ArticleUpdateAdapter(db);
        new AtomicBoolean(false);
    }


    @Override
    public final Object getArticlesByIds(String[] articleIds,
                                         Continuation continuation) {

        // For three ids this builds SELECT * FROM articles WHERE id IN (?,?,?) ORDER BY timestamp
        // DESC LIMIT 50, so only the 50 newest matching rows are returned however many ids are
        // given.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT * FROM articles WHERE id IN (");
        final int _inputSize = articleIds.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY timestamp DESC LIMIT 50");
        final String _sql = _stringBuilder.toString();
        // The argument count must equal the placeholder count; binding is 1-based, so array
        // element k goes to index k+1.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : articleIds) {
            // A null element binds SQL NULL, which never satisfies IN, so it matches no row.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // CoroutinesRoom cancels the running query through this signal when the calling coroutine
        // is cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The callable releases _statement when it finishes, so every call of this method acquires
        // and binds a fresh statement.
        final Callable<List<Article>> _callable = new ArticleCursorCallable(this, _statement);

        // false marks a plain read that is not wrapped in a transaction.
        return CoroutinesRoom.execute(
                this.db,
                false,
                _cancellationSignal,
                _callable,
                continuation);
    }

    @Override
    public final Object getArticlesByTopicIds(String[] topicIds,
                                              Continuation<? super List<Article>> continuation) {
        // Same query shape as getArticlesByIds but filtered on topicId; topics a and b give IN
        // (?,?), with a bound at 1 and b at 2.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT * FROM articles WHERE topicId IN (");
        final int _inputSize = topicIds.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY timestamp DESC LIMIT 50");
        final String _sql = _stringBuilder.toString();

        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;

        for (String _item : topicIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }

        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Maps rows the same way as ArticleCursorCallable: columns are resolved by name, NULL text
        // is read as null, a non-zero premium is read as true, and the cursor and statement are
        // released in finally.
        final Callable<List<Article>> _callable = new Callable<List<Article>>() {
            @Override
            public List<Article> call() {
                final Cursor _cursor = db.query(_statement);

                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                    final int _cursorIndexOfPublication = CursorUtil.getColumnIndexOrThrow(_cursor, "publication");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfArticleUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "articleUrl");
                    final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
                    final int _cursorIndexOfNumberOfTopics = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfTopics");
                    final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topicId");

                    final List<Article> _result = new ArrayList<Article>(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        final Article _item;
                        final String _tmpId;

                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final String _tmpSource;
                        if (_cursor.isNull(_cursorIndexOfSource)) {
                            _tmpSource = null;
                        } else {
                            _tmpSource = _cursor.getString(_cursorIndexOfSource);
                        }
                        final String _tmpPublication;
                        if (_cursor.isNull(_cursorIndexOfPublication)) {
                            _tmpPublication = null;
                        } else {
                            _tmpPublication = _cursor.getString(_cursorIndexOfPublication);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final int _tmpColor;
                        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                        final String _tmpArticleUrl;
                        if (_cursor.isNull(_cursorIndexOfArticleUrl)) {
                            _tmpArticleUrl = null;
                        } else {
                            _tmpArticleUrl = _cursor.getString(_cursorIndexOfArticleUrl);
                        }
                        final boolean _tmpPremium;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfPremium);
                        // Any non-zero stored value reads as premium.
                        _tmpPremium = _tmp != 0;
                        final int _tmpNumberOfTopics;
                        _tmpNumberOfTopics = _cursor.getInt(_cursorIndexOfNumberOfTopics);
                        final String _tmpTopicId;
                        if (_cursor.isNull(_cursorIndexOfTopicId)) {
                            _tmpTopicId = null;
                        } else {
                            _tmpTopicId = _cursor.getString(_cursorIndexOfTopicId);
                        }
                        _item = new Article(_tmpId,_tmpTitle,_tmpTimestamp,_tmpSource,_tmpPublication,_tmpImageUrl,_tmpColor,_tmpArticleUrl,_tmpPremium,_tmpNumberOfTopics,_tmpTopicId);

                        _result.add(_item);
                    }
                    // Returning inside try still runs finally, so the statement is released before
                    // the list reaches the caller.
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }

            }
        };

        return CoroutinesRoom.execute(this.db, false, _cancellationSignal, _callable, continuation);
    }

    @Override
    public final List<Long> insertArticlesBlocking(Article... articles) {
        // inserts the articles inside a database transaction
        this.db.assertNotSuspendingTransaction();
        // The assertion above rejects calls made from inside a suspending withTransaction block.
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // batch back.
        this.db.beginTransaction();

        try {
            // Returns one row id per article in input order; under INSERT OR IGNORE, an ignored
            // article yields -1 instead of an id.
            List<Long> _result = this.insertAdapter.insertAndReturnIdsList(articles);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final LiveData observeArticlesByTopicIds(String... topicIds) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT * FROM articles WHERE topicId IN (");
        int _inputSize = topicIds.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY timestamp DESC LIMIT 50");
        String _sql = _stringBuilder.toString();
        int _argCount = 0 + _inputSize;
        // Acquired once for the lifetime of the LiveData. ArticleQueryCallable reruns it, only
        // while observers are active, after each change to the articles table. The statement is
        // released only in that callable's finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : topicIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // observable query over the articles table
        return this.db.getInvalidationTracker().createLiveData(
                new String[]{"articles"},
                false,
                new ArticleQueryCallable(this, _statement)
        );
    }

    /**
     * Binds an Article to an INSERT OR IGNORE, so an article that would break a table constraint,
     * such as a key already present, is skipped and the stored row is left as it is.
     */
    public static final class ArticleInsertAdapter extends EntityInsertionAdapter {

        @Override
        public final String createQuery() {
            return "INSERT OR IGNORE INTO `articles` (`id`,`title`,`timestamp`,`source`,`publication`,`imageUrl`,`color`,`articleUrl`,`premium`,`numberOfTopics`,`topicId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        public final void bind(SupportSQLiteStatement _statement, Object o) {
            // Placeholders 1 to 11 follow the column list in createQuery; reordering that list
            // requires the same change here and in the update adapter.
            Article value = (Article) o;
            if (value.id == null) {
                _statement.bindNull(1);
            } else {
                _statement.bindString(1, value.id);
            }
            if (value.title == null) {
                _statement.bindNull(2);
            } else {
                _statement.bindString(2, value.title);
            }
            _statement.bindLong(3, value.timestamp);
            if (value.source == null) {
                _statement.bindNull(4);
            } else {
                _statement.bindString(4, value.source);
            }
            if (value.publication == null) {
                _statement.bindNull(5);
            } else {
                _statement.bindString(5, value.publication);
            }
            if (value.imageUrl == null) {
                _statement.bindNull(6);
            } else {
                _statement.bindString(6, value.imageUrl);
            }

            // The int color widens to long with its sign kept; for example Color.WHITE is stored
            // as -1, and getInt reads it back as -1.
            _statement.bindLong(7, value.color);

            if (value.articleUrl == null) {
                _statement.bindNull(8);
            } else {
                _statement.bindString(8, value.articleUrl);
            }

            // Booleans are stored as 1 or 0, which matches the non-zero test used when reading.
            _statement.bindLong(9, value.premium ? 1 : 0);

            _statement.bindLong(10, value.numberOfTopics);

            if (value.topicId == null) {
                _statement.bindNull(11);
            } else {
                _statement.bindString(11, value.topicId);
            }
        }

        public ArticleInsertAdapter(RoomDatabase database) {
            super(database);
        }
    }

    /**
     * UPDATE OR ABORT stops the current statement on a constraint violation and undoes that
     * statement's change.
     */
    public static final class ArticleUpdateAdapter extends EntityDeletionOrUpdateAdapter {

        @Override
        public final String createQuery() {
            // Sets every column, including id, and picks the row by id through the twelfth
            // placeholder; an article whose id has no stored row changes nothing and counts zero.
            return "UPDATE OR ABORT `articles` SET `id` = ?,`title` = ?,`timestamp` = ?,`source` = ?,`publication` = ?,`imageUrl` = ?,`color` = ?,`articleUrl` = ?,`premium` = ?,`numberOfTopics` = ?,`topicId` = ? WHERE `id` = ?";
        }

        @Override
        public final void bind(SupportSQLiteStatement _statement, Object o) {
            Article value = (Article) o;
            if (value.id == null) {
                _statement.bindNull(1);
            } else {
                _statement.bindString(1, value.id);
            }
            if (value.title == null) {
                _statement.bindNull(2);
            } else {
                _statement.bindString(2, value.title);
            }
            _statement.bindLong(3, value.timestamp);
            if (value.source == null) {
                _statement.bindNull(4);
            } else {
                _statement.bindString(4, value.source);
            }
            if (value.publication == null) {
                _statement.bindNull(5);
            } else {
                _statement.bindString(5, value.publication);
            }
            if (value.imageUrl == null) {
                _statement.bindNull(6);
            } else {
                _statement.bindString(6, value.imageUrl);
            }

            _statement.bindLong(7, value.color);

            if (value.articleUrl == null) {
                _statement.bindNull(8);
            } else {
                _statement.bindString(8, value.articleUrl);
            }

            _statement.bindLong(9, value.premium ? 1 : 0);

            _statement.bindLong(10, value.numberOfTopics);

            if (value.topicId == null) {
                _statement.bindNull(11);
            } else {
                _statement.bindString(11, value.topicId);
            }

            // Parameter 12 binds id again, this time for the WHERE clause, separately from the SET
            // value bound at 1.
            if (value.id == null) {
                _statement.bindNull(12);
            } else {
                _statement.bindString(12, value.id);
            }
        }

        public ArticleUpdateAdapter(RoomDatabase database) {
            super(database);
        }
    }

    public static final int VERSION = 0;
}
