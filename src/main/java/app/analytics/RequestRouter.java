/*
 * Turns a RequestEvent into a dispatched hub task: its kind, mapped through ActionIndexMap,
 * selects a session reset, tracking on or tracking off; any other label dispatches nothing.
 */
package app.analytics;

import util.StateUtils;

public final class RequestRouter implements EventHandler {

    @Override
    public final void handle(Object event) {
        // Indices left unset in ActionIndexMap hold 0 and reach default.
        switch (ActionIndexMap.stateOrder[StateUtils.toIndex(((RequestEvent) event).kind)]) {
            case 1: {
                AnalyticsHub.getInstance().dispatch(new RequestTask(new SessionReset(), 0));
                break;
            }
            case 2: {
                AnalyticsHub.getInstance().dispatch(new TrackingRequest(new TrackingToggle(true), 2));
                break;
            }
            case 3: {
                AnalyticsHub.getInstance().dispatch(new TrackingRequest(new TrackingToggle(false), 2));
                break;
            }
            default:
                break;
        }

    }
}
