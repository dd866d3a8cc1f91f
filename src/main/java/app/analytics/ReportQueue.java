/*
 * Event queue specialised to ReportItem elements, adding nothing to EventQueueBase.
 */
package app.analytics;

import reports.ReportItem;

public final class ReportQueue extends EventQueueBase<ReportItem> {
}
