/*
 * Holds a primary and a fallback identifier; getInstance lazily creates one shared, empty
 * instance.
 */
package app.analytics;

import android.text.TextUtils;

public final class IdentityHolder {
    public static IdentityHolder instance;
    public String primaryId;
    public String fallbackId;

    public static IdentityHolder getInstance() {
        if (instance == null) {
            instance = new IdentityHolder();
        }
        return instance;
    }

    public IdentityHolder() {
    }

    public IdentityHolder(String primary, String fallback) {
        this.primaryId = primary;
        this.fallbackId = fallback;
    }

    /**
     * An empty or null primary is replaced by a nonempty fallback and kept, so later calls return
     * it even if the fallback changes.
     */
    public final String getId() {
        if (TextUtils.isEmpty(primaryId) && !TextUtils.isEmpty(fallbackId)) {
            primaryId = fallbackId;
        }
        return primaryId;
    }
}
