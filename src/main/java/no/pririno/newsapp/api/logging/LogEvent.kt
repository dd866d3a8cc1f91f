package no.pririno.newsapp.api.logging

import no.pririno.newsapp.device.DeviceInfo

/**
 * One logged event, as AnalyticsLogger hands it to every listener.
 */
data class LogEvent(
    val id: String,
    val iid: String,
    val timestamp: Long,
    val sessionTime: Long,
    val deviceInfo: DeviceInfo,
    val extras: LogExtras?,
) {
    /** The event's parameters: its extras first, then the instance id, times and device info. */
    val data: Map<String, String>
        get() = LinkedHashMap<String, String>().apply {
            extras?.let { putAll(it.toMap()) }
            put("iid", iid)
            put("timestamp", timestamp.toString())
            put("sessionTime", sessionTime.toString())
            putAll(deviceInfo.toMap())
        }
}
