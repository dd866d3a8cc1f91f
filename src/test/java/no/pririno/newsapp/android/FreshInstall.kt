package no.pririno.newsapp.android

import app.logging.LocalNetworkOnly
import no.pririno.newsapp.repository.database.AppDatabase
import org.robolectric.RuntimeEnvironment
import stubs.FakeAndroidKeyStore

/**
 * The app as a fresh install finds it, for tests that start it: the device's key store, only this machine
 * reachable, and no database kept from an earlier test's app (the app holds it process-wide).
 */
fun freshInstall(): NewsApplication {
    FakeAndroidKeyStore.install()
    LocalNetworkOnly.install()
    AppDatabase.instance = null
    return RuntimeEnvironment.getApplication() as NewsApplication
}
