/*
 * Supplies Room with the database's concrete setup: an open helper whose delegate creates or drops
 * the three tables at schema version 1, an invalidation tracker over the same three table names, a
 * bulk clear, and the three DAOs. Room calls createOpenHelper and createInvalidationTracker itself
 * during setup. The table names in the create and drop steps, the tracker and clearAllTables must
 * all match.
 */
package no.pririno.newsapp.repository.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.articles.ArticleDao;
import app.articles.BaseDao;
import app.articles.TopicDao;
import app.articles.TopicDaoImpl;
import app.articles.TopicSubscriptionIncentiveImpressionDao;
import app.articles.TopicSubscriptionIncentiveImpressionDaoImpl;

/**
 * The schema that the DAOs' SQL reads and writes, and the DAOs, each made once.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so a DAO written inside the lock is seen fully built by threads that skip the lock
     * on the fast path.
     */
    private volatile TopicDao topicDao;
    private volatile TopicSubscriptionIncentiveImpressionDao impressionDao;
    private volatile BaseDao articleDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 is the schema version Room compares with the stored one to decide between create,
        // migrate and plain open.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `topics` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `source` TEXT NOT NULL, `isSubscribed` INTEGER NOT NULL, `isSilent` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `articles` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `source` TEXT NOT NULL, `publication` TEXT NOT NULL, `imageUrl` TEXT, `color` INTEGER NOT NULL, `articleUrl` TEXT NOT NULL, `premium` INTEGER NOT NULL, `numberOfTopics` INTEGER NOT NULL, `topicId` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `topicSubscriptionIncentiveImpressions` (`topicId` TEXT NOT NULL, `count` INTEGER NOT NULL, `limit` INTEGER NOT NULL, PRIMARY KEY(`topicId`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `topics`");
                db.execSQL("DROP TABLE IF EXISTS `articles`");
                db.execSQL("DROP TABLE IF EXISTS `topicSubscriptionIncentiveImpressions`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the opened database on this instance and starts the invalidation tracker
                // on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Always reports the stored schema as valid, so an opened database is used without
                // comparing its tables to the ones above.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "app-database-1", "app-database-1");
        // Builds the platform helper with the configured file name and the RoomOpenHelper as
        // callback, so its version handling runs before the delegate's create or open.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openHelper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty shadow-table and view maps: change tracking covers just the three named tables.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0),
                "topics", "articles", "topicSubscriptionIncentiveImpressions");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, as deleting every row blocks.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // The three deletes run in one transaction, so if one fails, endTransaction rolls all of
        // them back.
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `topics`");
            db.execSQL("DELETE FROM `articles`");
            db.execSQL("DELETE FROM `topicSubscriptionIncentiveImpressions`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public TopicDao topicDao() {
        // First check without the lock; only a missing DAO takes the lock, and the second check
        // stops two threads that both saw null from each building one.
        if (topicDao == null) {
            synchronized (this) {
                if (topicDao == null) {
                    topicDao = new TopicDaoImpl(this);
                }
            }
        }
        return topicDao;
    }

    @Override
    public TopicSubscriptionIncentiveImpressionDao impressionDao() {
        if (impressionDao == null) {
            synchronized (this) {
                if (impressionDao == null) {
                    impressionDao = new TopicSubscriptionIncentiveImpressionDaoImpl(this);
                }
            }
        }
        return impressionDao;
    }

    @Override
    public BaseDao articleDao() {
        if (articleDao == null) {
            synchronized (this) {
                if (articleDao == null) {
                    articleDao = new ArticleDao(this);
                }
            }
        }
        return articleDao;
    }
}
