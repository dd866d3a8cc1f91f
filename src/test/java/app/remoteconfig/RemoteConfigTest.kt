/*
 * Reads boolean flags from the defaults XML through the three ways RemoteConfig offers: the
 * underlying config, isEnabled and the featureFlags object. The default Firebase app is
 * initialized first, before RemoteConfig is built from the resource.
 */
package app.remoteconfig

import com.google.firebase.FirebaseApp
import no.bondebladet.emagasin.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    @Test
    fun defaultsAreReadThroughEachCallForm() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        val remoteConfig = RemoteConfig(R.xml.remote_config_defaults)

        // the defaults are stored in the background: wait until they are there
        for (i in 0 until 100) {
            if (remoteConfig.config.getBoolean("is_eavis_app_weburl")) break
            Thread.sleep(20)
        }
        // The loop gives up after 100 tries of 20 ms, about 2 seconds, and this assertion then
        // reports the timeout.
        assertTrue(remoteConfig.config.getBoolean("is_eavis_app_weburl"))
        assertTrue(remoteConfig.isEnabled("is_eavis_app_weburl"))
        assertTrue(remoteConfig.featureFlags.isEnabled("is_eavis_app_weburl"))
        assertFalse(remoteConfig.featureFlags.isEnabled("is_dark_mode_supported"))
    }
}
