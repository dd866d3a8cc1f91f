package no.pririno.newsapp.android

import app.logging.FirebaseTestApp
import app.logging.LocalNetworkOnly
import no.pririno.newsapp.repository.database.AppDatabase
import org.robolectric.RuntimeEnvironment
import stubs.FakeAndroidKeyStore

/**
 * The app as a fresh install finds it, for tests that start it: the device's key store, only this machine
 * reachable, and no database or Firebase app kept from an earlier test's app (both are process-wide; the
 * Firebase app's files went with that app).
 */
fun freshInstall(): NewsApplication {
    FakeAndroidKeyStore.install()
    LocalNetworkOnly.install()
    AppDatabase.instance = null
    val app = RuntimeEnvironment.getApplication() as NewsApplication
    FirebaseTestApp.renew(app)
    return app
}
