/*
 * Checks that FirebaseAnalyticsLogger logs an event to Firebase Analytics under a shortened,
 * underscored name, with the instance id and device model among its parameters.
 */
package app.logging

import android.os.Bundle
import com.google.android.gms.measurement.api.AppMeasurementSdk
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import no.pririno.newsapp.api.logging.LogEvent
import no.pririno.newsapp.device.DeviceInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FirebaseAnalyticsLoggerTest {
    @Test
    fun eventIsLoggedUnderItsShortenedNameWithItsData() {
        val app = RuntimeEnvironment.getApplication()
        FirebaseTestApp.start(app)
        val logged = LinkedBlockingQueue<Pair<String, Bundle>>()
        AppMeasurementSdk.getInstance(app).registerOnMeasurementEventListener { origin, name, params, _ ->
            if (origin == "app") logged += name to params
        }
        val device = DeviceInfo("dev", "pub", "2.2.6", "226", "Phone", "15", "Android", "Pixel", "bundle")

        FirebaseAnalyticsLogger(app).onEvent(LogEvent("SYSTEM_TOPIC-FOLLOWED-FROM-THE-TOPIC-SETTINGS", "iid-1", 1L, 2L, device, null))

        // Waits up to 10 seconds, as measurement reports events asynchronously.
        val (name, params) = logged.poll(10, TimeUnit.SECONDS)!!
        // The 45-character id becomes 40: each hyphen turns into an underscore and the name is cut
        // after SET, its fortieth character.
        assertEquals("SYSTEM_TOPIC_FOLLOWED_FROM_THE_TOPIC_SET", name)
        assertEquals("iid-1", params.getString("iid"))
        assertEquals("Pixel", params.getString("deviceModelName"))
    }
}
