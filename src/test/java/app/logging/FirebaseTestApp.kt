package app.logging

import android.Manifest
import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * Firebase on this test's Application, as a device would have it: the install-time permissions that
 * measurement checks, and a default FirebaseApp of its own (one left by an earlier test holds that
 * test's Application, whose files are gone). Only this machine can be reached.
 */
object FirebaseTestApp {
    fun start(app: Application) {
        LocalNetworkOnly.install()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK)
        // measurement reads the permissions again once a second has passed (Robolectric's clock stands still)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        renew(app)
    }

    /** A default FirebaseApp of [app]'s own, in place of one that an earlier test left. */
    @JvmStatic
    fun renew(app: Application) {
        FirebaseApp.getApps(app).forEach { it.delete() }
        // Remote Config keeps its file clients process-wide, on the Application that first made them
        // and with the values that test stored: each test's app starts with its own.
        ConfigCacheClient.clearInstancesForTest()
        ConfigStorageClient.clearInstancesForTest()
        FirebaseApp.initializeApp(app)
    }

    /** The first file under [dir] that holds [text], waiting up to five seconds for it. */
    @JvmStatic
    fun fileHolding(dir: File, text: String): File? {
        repeat(50) {
            dir.walk().firstOrNull { it.isFile && String(it.readBytes(), Charsets.ISO_8859_1).contains(text) }?.let { return it }
            Thread.sleep(100)
        }
        return null
    }
}
