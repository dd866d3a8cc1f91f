/*
 * Checks that CrashlyticsLogger writes a received error into the Crashlytics log, by searching the
 * app's files for the LogError's text with its id and instance id.
 */
package app.logging

import no.pririno.newsapp.api.logging.LogError
import no.pririno.newsapp.device.DeviceInfo
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CrashlyticsLoggerTest {
    @Test
    fun errorIsWrittenToTheCrashlyticsLog() {
        val app = RuntimeEnvironment.getApplication()
        // Gives Firebase this test's Application, so Crashlytics writes under its files directory.
        FirebaseTestApp.start(app)
        val device = DeviceInfo("dev", "pub", "2.2.6", "226", "Phone", "15", "Android", "Pixel", "bundle")
        val error = LogError("ERROR_TOPIC-FETCH", "iid-1", IllegalStateException("no topics"), 1L, 2L, device, null)

        (CrashlyticsLoggerFactory.InstanceHolder.INSTANCE.get() as CrashlyticsLogger).onError(error)

        // Crashlytics keeps the session's log lines in a file of its own under the app's files
        assertNotNull(FirebaseTestApp.fileHolding(app.filesDir, "Error: LogError(id=ERROR_TOPIC-FETCH, iid=iid-1"))
    }
}
