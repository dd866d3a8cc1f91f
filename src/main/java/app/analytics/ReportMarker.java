package app.analytics;

/**
 * Marker interface.
 */

public interface ReportMarker {
}
