package no.pririno.newsapp.api.logging

import no.pririno.newsapp.device.DeviceInfo

/**
 * One logged error, as AnalyticsLogger hands it to every listener.
 */
data class LogError(
    val id: String,
    val iid: String,
    val throwable: Throwable,
    val timestamp: Long,
    val sessionTime: Long,
    val deviceInfo: DeviceInfo,
    val extras: LogExtras?,
) {
    val message: String
        get() = throwable.message ?: throwable.toString()
}
