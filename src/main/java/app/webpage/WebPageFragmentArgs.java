/*
 * Navigation arguments for the web page screen: a required web URL, an optional URL history array,
 * and two flags that default to false. fromBundle reads these under four string keys and toBundle
 * writes them back under the same keys, so the key strings in both methods must stay identical.
 * equals, hashCode and toString compare and print all four fields.
 */
package app.webpage;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class WebPageFragmentArgs implements NavArgs {

    public static final Companion Companion = new Companion();

    public final String webUrl;
    public final String[] webUrlHistory;
    public final boolean isHome;
    public final boolean isFromNotification;

    public WebPageFragmentArgs(String webUrl, boolean isHome, int mask) {
        // History is always null and isFromNotification is always false here. The bit worth 4 in
        // mask forces isHome to false, e.g. mask 4 with isHome true gives false, while mask 0
        // keeps true.
        this(webUrl, null, (mask & 4) != 0 ? false : isHome, false);
    }

    public static final WebPageFragmentArgs fromBundle(Bundle bundle) {
        Companion.getClass();
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Sets the class loader before any read, so the bundle unparcels its contents with this
        // app's classes.
        bundle.setClassLoader(WebPageFragmentArgs.class.getClassLoader());

        // A missing key and a key holding null both throw IllegalArgumentException, each with its
        // own message.
        if (!bundle.containsKey("web_url")) {
            throw new IllegalArgumentException("Required argument \"web_url\" is missing and does not have an android:defaultValue");
        }
        String webUrl = bundle.getString("web_url");

        if (webUrl == null) {
            throw new IllegalArgumentException("Argument \"web_url\" is marked as non-null but was passed a null value.");
        }

        String[] webUrlHistory = null;
        // A missing key leaves the history null, and a key holding a null array also gives null.
        if (bundle.containsKey("web_url_history")) {
            webUrlHistory = bundle.getStringArray("web_url_history");
        }

        // Each flag stays false unless its key is present.
        boolean isHome = false;
        if (bundle.containsKey("is_home")) {
            isHome = bundle.getBoolean("is_home");
        }

        boolean isFromNotification = false;
        if (bundle.containsKey("is_from_notification")) {
            isFromNotification = bundle.getBoolean("is_from_notification");
        }

        return new WebPageFragmentArgs(webUrl, webUrlHistory, isHome, isFromNotification);
    }

    public WebPageFragmentArgs(String webUrl, String[] webUrlHistory, boolean isHome, boolean isFromNotification) {
        Intrinsics.checkNotNullParameter(webUrl, "webUrl");
        this.webUrl = webUrl;
        this.webUrlHistory = webUrlHistory;
        this.isHome = isHome;
        this.isFromNotification = isFromNotification;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", this.webUrl);
        // A null history is still written under its key, so reading the bundle back with
        // fromBundle gives null again.
        bundle.putStringArray("web_url_history", this.webUrlHistory);
        bundle.putBoolean("is_home", this.isHome);
        bundle.putBoolean("is_from_notification", this.isFromNotification);
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebPageFragmentArgs)) {
            return false;
        }
        WebPageFragmentArgs other = (WebPageFragmentArgs) obj;
        String obj2 = other.webUrl;

        if (!Intrinsics.areEqual(this.webUrl, obj2)) {
            return false;
        }
        // Intrinsics.areEqual uses the array's own equals, which is identity, so two args holding
        // equal but separate history arrays are unequal even though hashCode hashes the array
        // contents.
        if (!Intrinsics.areEqual(this.webUrlHistory, other.webUrlHistory)) {
            return false;
        }
        if (this.isHome != other.isHome) {
            return false;
        }
        return this.isFromNotification == other.isFromNotification;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.webUrl.hashCode();
        String[] strArr = this.webUrlHistory;
        // Combines the fields with multiplier 31. For URL hash h, no history, isHome true and
        // isFromNotification false, the result is ((h*31+0)*31+1)*31+0, and int overflow simply
        // wraps.
        int hashCode2 = ((hashCode * 31) + (strArr == null ? 0 : Arrays.hashCode(strArr))) * 31;
        boolean z10 = this.isHome;
        int bl2 = z10 ? 1 : 0;
        int i11 = (hashCode2 + bl2) * 31;
        boolean z11 = this.isFromNotification;
        int notify = z11 ? 1 : 0;
        return i11 + notify;
    }

    @Override
    public final String toString() {
        // Arrays.toString prints "null" when there is no history.
        return "WebPageFragmentArgs(webUrl=" + this.webUrl + ", webUrlHistory=" + Arrays.toString(this.webUrlHistory) + ", isHome=" + this.isHome + ", isFromNotification=" + this.isFromNotification + ")";
    }

    public static final class Companion {
    }
}
