/*
 * A LoginWebViewClient bound to one WebPageFragment. It passes its dependencies to the base class,
 * moving the ArrayList from the first constructor argument into sixth place. When a page is ready
 * it turns off the fragment's swipe-to-refresh spinner.
 */
package app.webpage;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.SiteUrls;
import app.databinding.FragmentWebPageBinding;
import app.factory2.AuthUrlBuilder;
import app.logging.AnalyticsLogger;
import app.navigation.DeepLinkNavigator;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import no.pririno.newsapp.core.navigation.TopLevelOnBackPressedHandler;
import no.pririno.newsapp.webpage.WebPageFragment;

/**
 * LoginWebViewClient for a WebPageFragment that stops the swipe-refresh
 * indicator when a page is ready.
 */
public final class WebPageBaseImpl extends LoginWebViewClient {

    public final WebPageFragment fragment;

    @Override
    public void onPageReady() {
        FragmentWebPageBinding binding = fragment.binding;
        // Throws if the binding is null, so the fragment's view must still exist when a page
        // becomes ready; the following null test covers only the layout field.
        Intrinsics.checkNotNull(binding);
        SwipeRefreshLayout swipe = binding.swipeRefreshLayout;
        if (swipe != null)
            swipe.setRefreshing(false);
    }

    public WebPageBaseImpl(ArrayList arrayList, WebPageFragment fragment, ConnectivityViewModel webPageViewModel, DeepLinkNavigator deepLinkNavigator, AnalyticsLogger analyticsLogger, SiteUrls siteUrls, AuthUrlBuilder authUrlBuilder, TopLevelOnBackPressedHandler onBackPressedHandler) {
        super(webPageViewModel, deepLinkNavigator, analyticsLogger, siteUrls, authUrlBuilder, arrayList, onBackPressedHandler);
        this.fragment = fragment;
    }
}
