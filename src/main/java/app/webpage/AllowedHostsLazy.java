/*
 * A Function0 that gathers the host names a LoginWebViewClient accepts: first the front page host
 * and the site host, then the host of every URI in the lazily built allowedUris set. The
 * LinkedHashSet drops duplicates, so a host that appears in several sources is kept once.
 */
package app.webpage;

import android.net.Uri;

import app.config.SiteUrls;
import kotlin.collections.MapsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AllowedHostsLazy extends Lambda implements Function0 {
    public final LoginWebViewClient viewModel;

    public AllowedHostsLazy(LoginWebViewClient viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        SiteUrls siteUrls = this.viewModel.urls;
        String frontPageHost = siteUrls.frontPageUri.getHost();
        // checkNotNull throws if a URI has no host; the same applies to each allowed URI in the
        // loop below.
        Intrinsics.checkNotNull(frontPageHost);
        String secondaryHost = siteUrls.siteUri.getHost();
        Intrinsics.checkNotNull(secondaryHost);
        String[] hosts = {frontPageHost, secondaryHost};
        // mapCapacity(2) sizes the set so the two fixed hosts fit without a resize.
        Set linkedHashSet1 = new LinkedHashSet(MapsKt.mapCapacity(2));
        for (int i = 0; i < 2; i++) {
            linkedHashSet1.add(hosts[i]);
        }
        Set linkedHashSet2 = linkedHashSet1;
        // The allowedUris value is a HashSet, so the order of the hosts added here follows that
        // set's iteration order.
        Iterator<Uri> uris = ((HashSet) this.viewModel.urls.allowedUris.getValue()).iterator();
        while (uris.hasNext()) {
            String host = uris.next().getHost();
            Intrinsics.checkNotNull(host);
            linkedHashSet2.add(host);
        }
        return linkedHashSet2;
    }
}
