/*
 * Collects the topic DAO and impression DAO from one AppDatabase together with the IO coroutine
 * dispatcher, so callers take all three from one object.
 */
package app.dao;

import app.articles.TopicDao;
import app.articles.TopicSubscriptionIncentiveImpressionDao;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import no.pririno.newsapp.repository.database.AppDatabase;

import kotlinx.coroutines.Dispatchers;

public final class DaoBundle {

    public final TopicDao topicDao;
    public final CoroutineDispatcher dispatcher;
    public final TopicSubscriptionIncentiveImpressionDao impressionDao;

    public DaoBundle(final AppDatabase database) {
        // A null database throws here, before any DAO is requested.
        Intrinsics.checkNotNullParameter(database, "database");
        this.dispatcher = Dispatchers.getIO();
        this.topicDao = database.topicDao();
        this.impressionDao = database.impressionDao();
    }

}
