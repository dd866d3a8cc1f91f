package app.dao;

import app.articles.TopicDao;
import app.articles.TopicSubscriptionIncentiveImpressionDao;
import ja.j_2;
import kotlinx.coroutines.scheduling.b_2;
import no.pririno.newsapp.repository.database.AppDatabase;

import ra.j0_2;

/**
 * Holds two DAOs from the same database instance, plus the dispatcher read from the same static
 * field DaoHolder uses.
 */
public final class DaoBundle {

    public final TopicDao firstDao;
    public final b_2 dispatcher;
    public final TopicSubscriptionIncentiveImpressionDao secondDao;

    public DaoBundle(final AppDatabase database) {
        j_2.f(database, "database");
        this.dispatcher = j0_2.b;
        this.firstDao = database.a();
        this.secondDao = database.b();
    }

}
