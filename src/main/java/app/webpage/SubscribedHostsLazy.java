/*
 * A Function0 that returns an immutable one-element set holding the host of the client's account
 * URI. Unlike in AllowedHostsLazy, the host is not checked here, so a URI without a host yields a
 * set containing null.
 */
package app.webpage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Collections;
import java.util.Set;

public final class SubscribedHostsLazy extends Lambda implements Function0 {
    public final LoginWebViewClient viewModel;

    public SubscribedHostsLazy(LoginWebViewClient viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        Set singleton = Collections.singleton(this.viewModel.urls.accountUri.getHost());
        Intrinsics.checkNotNullExpressionValue(singleton, "singleton(element)");
        return singleton;
    }
}
