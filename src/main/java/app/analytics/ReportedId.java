package app.analytics;

/**
 * The kinds of id that ReportedIdsEvent reports, under these names.
 */
public enum ReportedId {
    DeviceId,
    AndroidAdvertisingId,
    AndroidInstallationId
}
