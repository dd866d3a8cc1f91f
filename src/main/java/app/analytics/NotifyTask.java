package app.analytics;

import java.util.ArrayList;

/**
 * Sends the messages that waited for the session, now that it is ready: each leaves the store's
 * pending list, and the reports among them go out through AnalyticsHub.
 */
public final class NotifyTask implements Runnable {
    public final ArrayList<EventMessage> messages;

    public NotifyTask(ArrayList<EventMessage> messages) {
        this.messages = messages;
    }

    @Override
    public void run() {
        ArrayList<EventMessage> pending = AnalyticsCore.getInstance().store.pending;
        for (EventMessage message : messages) {
            synchronized (pending) {
                pending.remove(message);
            }
            if (message instanceof SessionReport) {
                AnalyticsHub.getInstance().dispatch((SessionReport) message);
            }
        }
    }
}
