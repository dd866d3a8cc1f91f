/*
 * Pairs the DAO returned by articleDao() with the IO coroutine dispatcher in one object.
 */
package app.dao;

import app.articles.BaseDao;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import no.pririno.newsapp.repository.database.AppDatabase;

import kotlinx.coroutines.Dispatchers;

public final class DaoHolder {

    public final CoroutineDispatcher dispatcher;
    public final BaseDao dao;

    public DaoHolder(final AppDatabase database) {
        // A null database throws here, before the dispatcher or DAO is set.
        Intrinsics.checkNotNullParameter(database, "database");
        this.dispatcher = Dispatchers.getIO();
        this.dao = database.articleDao();
    }

}
