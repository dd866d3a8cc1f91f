/*
 * Tests AnalyticsLogger directly with Recorder listeners: each event and error reaches every
 * listener in order, carrying the stored instance id, the device info and a session time. Session
 * time counts from the latest SYSTEM_APP-OPENED-IN-FOREGROUND entry, and a
 * SYSTEM_APP-ENTERED-BACKGROUND entry reports the length of the session it ends.
 */
package app.logging

import app.device.DeviceIdentifiers
import no.pririno.newsapp.api.logging.LogError
import no.pririno.newsapp.api.logging.LogEvent
import no.pririno.newsapp.api.logging.LogExtras
import no.pririno.newsapp.device.DeviceInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsLoggerTest {
    private class Recorder : LogListener {
        val events = mutableListOf<LogEvent>()
        val errors = mutableListOf<LogError>()
        override fun onEvent(event: LogEvent) { events += event }
        override fun onError(error: LogError) { errors += error }
    }

    private val device = DeviceInfo("dev", "pub", "2.2.6", "226", "Phone", "15", "Android", "Pixel", "bundle")

    @Test
    fun eventsAndErrorsReachEveryListener() {
        val identifiers = DeviceIdentifiers(RuntimeEnvironment.getApplication())
        // The logger reads the instance id from these preferences; commit() stores it before the
        // logger is built.
        identifiers.preferences.edit().putString("instance_id", "iid-1").commit()
        val first = Recorder()
        val second = Recorder()
        val logger = AnalyticsLogger(arrayListOf(first, second), device, identifiers)

        logger.logEvent("SYSTEM_APP-OPENED-IN-FOREGROUND", null)
        // User extras become one id joined from their parts: Topic, Tap, follow and Subscribe give
        // TOPIC_TAP_FOLLOW_SUBSCRIBE.
        val extras = LogExtras.createUserExtras(LogExtras.Screen.Topic, LogExtras.Interaction.Tap, "follow", LogExtras.Action.Subscribe)
        logger.logWithExtras(extras)
        AnalyticsLogger.logError(logger, "ERROR_ID", IllegalStateException("boom"))

        for (recorder in listOf(first, second)) {
            assertEquals(listOf("SYSTEM_APP-OPENED-IN-FOREGROUND", "TOPIC_TAP_FOLLOW_SUBSCRIBE"), recorder.events.map { it.id })
            val event = recorder.events[1]
            assertEquals("iid-1", event.iid)
            // The one-minute upper bound leaves room for slow test runs.
            assertTrue("session time counts from the foreground event", event.sessionTime in 0..60_000)
            assertEquals("SUBSCRIBE", event.data["action"])
            assertEquals("dev", event.data["deviceId"])
            assertEquals("iid-1", event.data["iid"])
            assertEquals(listOf("ERROR_ID"), recorder.errors.map { it.id })
            assertEquals("boom", recorder.errors[0].message)
        }
    }

    @Test
    fun aBackgroundEntryReportsTheLengthOfTheSessionItEnds() {
        val recorder = Recorder()
        val logger = AnalyticsLogger(arrayListOf(recorder), device, DeviceIdentifiers(RuntimeEnvironment.getApplication()))

        logger.logEvent("SYSTEM_APP-OPENED-IN-FOREGROUND", null)
        Thread.sleep(50)
        logger.logEvent("SYSTEM_APP-ENTERED-BACKGROUND", null)
        logger.logEvent("SYSTEM_APP-OPENED-IN-FOREGROUND", null)
        Thread.sleep(50)
        logger.logError("SYSTEM_APP-ENTERED-BACKGROUND", IllegalStateException("gone"))

        // The first foreground entry starts a session at about 0 ms; the background entry and the
        // background error each follow a 50 ms sleep, so each reports at least 50.
        assertTrue(recorder.events[0].sessionTime in 0..40)
        assertTrue(recorder.events[1].sessionTime in 50..60_000)
        assertTrue(recorder.errors[0].sessionTime in 50..60_000)
    }
}
