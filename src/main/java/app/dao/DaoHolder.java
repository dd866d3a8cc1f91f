package app.dao;

import dao.IncentiveImpressionDao;
import ja.j_2;
import kotlinx.coroutines.scheduling.b_2;
import no.pririno.newsapp.repository.database.AppDatabase;

import ra.j0_2;

/**
 * Holds one DAO and a dispatcher, both fixed once at construction.
 */
public final class DaoHolder {

    public final b_2 dispatcher;
    public final IncentiveImpressionDao dao;

    public DaoHolder(final AppDatabase database) {
        j_2.f(database, "database");
        this.dispatcher = j0_2.b;
        this.dao = database.c();
    }

}
