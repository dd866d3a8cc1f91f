package no.pririno.newsapp.repository.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.articles.BaseDao;
import app.articles.TopicDao;
import app.articles.TopicSubscriptionIncentiveImpressionDao;

/**
 * The app's database: topics, articles and the topics' subscribe-prompt impressions. Room's
 * AppDatabase_Impl creates the tables and the DAOs. One instance per process: ServiceFactory keeps
 * it in {@link #instance}, built under {@link #lock}.
 */
public abstract class AppDatabase extends RoomDatabase {
    public static final String NAME = "app-database";
    public static final Object lock = new Object();
    public static volatile AppDatabase instance;

    public static AppDatabase build(Context context) {
        return Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, NAME).build();
    }

    /** The topics DAO. */
    public abstract TopicDao topicDao();

    /** The subscribe-prompt impressions DAO. */
    public abstract TopicSubscriptionIncentiveImpressionDao impressionDao();

    /** The articles DAO. */
    public abstract BaseDao articleDao();
}
