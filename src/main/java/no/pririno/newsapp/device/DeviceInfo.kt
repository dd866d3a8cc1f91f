/*
 * Holds a device's identity plus app and system details, and serializes them with
 * kotlinx.serialization either to a JSON string or to a flat string map using the same property
 * names.
 */
package no.pririno.newsapp.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class DeviceInfo(
    val deviceId: String,
    val publication: String,
    val appVersion: String,
    val appBuild: String,
    val deviceModel: String,
    val deviceSystemVersion: String,
    val deviceSystemName: String,
    val deviceModelName: String,
    val bundleId: String
) {

    /**
     * Round-trips through toJson and decodes the result as a Map<String, String>, which works
     * because every property is a String.
     */
    fun toMap(): Map<String, String> {
        return Json.decodeFromString(toJson())
    }

    fun toJson(): String {
        return Json.encodeToString(this)
    }
}
