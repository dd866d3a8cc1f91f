/*
 * Checks that DeviceIdentifiers gives one device id per install: two instances on the same context
 * agree, and once its preferences are cleared the next instance produces a different id.
 */
package app.device

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceIdentifiersTest {
    @Test
    fun oneDeviceIdPerInstall() {
        val context = RuntimeEnvironment.getApplication()
        val first = DeviceIdentifiers(context)

        assertEquals(first.deviceId, DeviceIdentifiers(context).deviceId)
        first.preferences.edit().clear().commit()
        assertNotEquals("a new install gets a new id", first.deviceId, DeviceIdentifiers(context).deviceId)
    }
}
