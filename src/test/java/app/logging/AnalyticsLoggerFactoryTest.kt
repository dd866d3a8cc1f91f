/*
 * Checks that the logger built by AnalyticsLoggerFactory from its five providers forwards an event
 * and an error to each service: Firebase Analytics, the recording listener in flurrySlot, and
 * Crashlytics. Firebase events are caught by a measurement listener keeping only origin app;
 * Crashlytics output is found by searching the app's files.
 */
package app.logging

import app.device.DeviceIdentifiers
import com.google.android.gms.measurement.api.AppMeasurementSdk
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import no.pririno.newsapp.api.logging.LogError
import no.pririno.newsapp.api.logging.LogEvent
import no.pririno.newsapp.device.DeviceInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsLoggerFactoryTest {
    @Test
    fun injectedLoggerReachesEveryService() {
        val app = RuntimeEnvironment.getApplication()
        // Points Firebase at this test's Application before the factory's loggers are made.
        FirebaseTestApp.start(app)
        val firebaseEvents = LinkedBlockingQueue<String>()
        AppMeasurementSdk.getInstance(app).registerOnMeasurementEventListener { origin, name, _, _ ->
            if (origin == "app") firebaseEvents += name
        }
        val flurrySlot = object : LogListener {
            val ids = mutableListOf<String>()
            override fun onEvent(event: LogEvent) { ids += event.id }
            override fun onError(error: LogError) { ids += error.id }
        }
        val device = DeviceInfo("dev", "pub", "2.2.6", "226", "Phone", "15", "Android", "Pixel", "bundle")
        @Suppress("UNCHECKED_CAST")
        val logger = AnalyticsLoggerFactory(
            { FirebaseAnalyticsLogger(app) }, { flurrySlot },
            CrashlyticsLoggerFactory.InstanceHolder.INSTANCE as Provider<CrashlyticsLogger>,
            { device }, { DeviceIdentifiers(app) },
        ).get()

        logger.logEvent("SYSTEM_APP-OPENED-IN-FOREGROUND", null)
        AnalyticsLogger.logError(logger, "ERROR_FEED", IllegalStateException("offline"))

        // Firebase receives the name with hyphens turned into underscores; poll waits up to 10
        // seconds as measurement reports asynchronously.
        assertEquals("SYSTEM_APP_OPENED_IN_FOREGROUND", firebaseEvents.poll(10, TimeUnit.SECONDS))
        // The listener receives ids unchanged, the error included, in call order.
        assertEquals(listOf("SYSTEM_APP-OPENED-IN-FOREGROUND", "ERROR_FEED"), flurrySlot.ids)
        assertNotNull(FirebaseTestApp.fileHolding(app.filesDir, "Error: LogError(id=ERROR_FEED"))
    }
}
