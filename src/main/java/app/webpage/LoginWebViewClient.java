/*
 * Decides for each navigation in a web view whether it stays inside or goes to the url opener,
 * logs one screen-view event per distinct page, restarts a page-load timer in the connectivity
 * view model and starts a PKCE login for the account host's login page. lastUrl ties the callbacks
 * together: doUpdateVisitedHistory records it and shouldOverrideUrlLoading compares hosts against
 * it. Queued urls load one per history update before tracking resumes.
 */
package app.webpage;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.MutableLiveData;

import app.factory2.AuthUrlBuilder;
import app.config.SiteUrls;
import app.logging.AnalyticsLogger;
import app.navigation.DeepLinkNavigator;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Set;

import no.pririno.newsapp.core.navigation.TopLevelOnBackPressedHandler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.text.StringsKt;
import java.nio.charset.StandardCharsets;
import kotlin.LazyKt;

/**
 * Keeps navigation on the site's own hosts inside the web view, hands other hosts to the url opener,
 * tracks screen views and starts the PKCE login flow.
 */
public abstract class LoginWebViewClient extends WebViewClient {
    public final ConnectivityViewModel timerViewModel;
    public final DeepLinkNavigator urlOpener;
    public final AnalyticsLogger analytics;
    public final SiteUrls urls;
    public final AuthUrlBuilder pkce;
    public final TopLevelOnBackPressedHandler backPressedHandler;
    /**
     * Copy of the constructor's list; its first entry is removed each time one is loaded.
     */
    public final ArrayList pendingUrls;
    /**
     * Extra hosts that stay in the web view besides the current page's host.
     */
    public final Lazy allowedHosts;
    /**
     * Starts empty, so the first non-reload history update counts as a new page unless its url
     * normalizes to empty.
     */
    public String lastUrl;

    /** Drops the query part and any trailing slashes. */
    public static String normalizeUrl(String url) {
        // substringBefore returns the whole url when there is no '?'. Example: "a/b//?p=1" becomes
        // "a/b//", the loop strips both slashes and gives "a/b"; "/" alone gives the empty string.
        String path = StringsKt.substringBefore(url, '?', url);
        int end = path.length();
        while (end > 0 && path.charAt(end - 1) == '/') {
            end--;
        }
        return path.substring(0, end);
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        boolean loadedPending = false;
        // While queued urls remain, each update loads the next one and returns early, so lastUrl
        // stays unchanged and no event is logged.
        ArrayList pending = this.pendingUrls;
        if (pending != null && !pending.isEmpty()) {
            view.loadUrl((String) pending.remove(0));
            loadedPending = true;
        }

        if (loadedPending) {
            return;
        }

        // Reloads and moves that differ only in query or trailing slashes are not new screens; a
        // new screen notifies the back-press handler and logs exactly one label.
        if (!isReload && !Intrinsics.areEqual(normalizeUrl(lastUrl), normalizeUrl(url))) {
            backPressedHandler.onNavigated();
            String label;
            if (Intrinsics.areEqual(normalizeUrl(this.urls.siteUrl), normalizeUrl(url))) {
                label = "SYSTEM_FRONTPAGE-SCREEN_VIEW";
            } else if (Intrinsics.areEqual(this.urls.sportUrl, url)) {
                label = "SYSTEM_SPORT-PAGE-SCREEN_VIEW";
            } else {
                label = "SYSTEM_ARTICLE-SCREEN_VIEW";
            }

            analytics.logEvent(label, null);
        }

        // Recorded even on reloads, and used as the reference host in shouldOverrideUrlLoading.
        lastUrl = url;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        onPageReady();
        // Cancels any pending check, sets the live data to false and schedules a fresh
        // ConnectivityCheckTask after timeoutMillis, so each finished page restarts the countdown
        // after onPageReady has run.
        ConnectivityViewModel viewModel = this.timerViewModel;
        ((Handler) viewModel.handler.getValue()).removeCallbacksAndMessages((Object) null);
        ((MutableLiveData) viewModel.connectedLiveData.getValue()).setValue(false);
        ((Handler) viewModel.handler.getValue()).postDelayed((Runnable) (new ConnectivityCheckTask(viewModel)), viewModel.timeoutMillis);
    }

    public abstract void onPageReady();

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(failingUrl, "failingUrl");
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; only that error cancels the pending check and
        // sets the live data to true. This overload serves the older callback signature.
        if (errorCode == -2) {
            ConnectivityViewModel viewModel = this.timerViewModel;
            ((Handler) viewModel.handler.getValue()).removeCallbacksAndMessages((Object) null);
            ((MutableLiveData) viewModel.connectedLiveData.getValue()).setValue(true);
        }

    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        // Returning false lets the web view load the request itself: when the host matches the
        // current page's host or is in allowedHosts, and for account-host urls no branch below
        // claims.
        if (!Intrinsics.areEqual(Uri.parse(this.lastUrl).getHost(), request.getUrl().getHost()) && !((Set) this.allowedHosts.getValue()).contains(request.getUrl().getHost())) {
            // Sport-host links go to navigateWithContext, other foreign hosts except the account
            // host go to openUri; both consume the request.
            if (Intrinsics.areEqual(request.getUrl().getHost(), Uri.parse(this.urls.sportUrl).getHost())) {
                Uri uri = request.getUrl();
                this.urlOpener.navigateWithContext(view.getContext(), uri);
                return true;
            } else {
                if (!Intrinsics.areEqual(request.getUrl().getHost(), Uri.parse(this.urls.accountUrl).getHost())) {
                    DeepLinkNavigator opener = this.urlOpener;
                    Context context = view.getContext();
                    Uri requestUri = request.getUrl();
                    Intrinsics.checkNotNullExpressionValue(requestUri, "request.url");
                    opener.openUri(context, requestUri);
                    return true;
                }

                String requestUrl = request.getUrl().toString();
                Intrinsics.checkNotNullExpressionValue(requestUrl, "request.url.toString()");
                // Account-host urls with this marker are loaded explicitly in the same web view.
                if (requestUrl.contains("forbered_lokal_sesjon")) {
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }

                requestUrl = request.getUrl().toString();
                Intrinsics.checkNotNullExpressionValue(requestUrl, "request.url.toString()");
                // A login-page url without an access_token starts a fresh PKCE flow; one carrying
                // a token falls through to false.
                if (requestUrl.contains("no/aid/logg_inn")) {
                    String loginUrl = request.getUrl().toString();
                    Intrinsics.checkNotNullExpressionValue(loginUrl, "request.url.toString()");
                    if (!loginUrl.contains("access_token")) {
                        AuthUrlBuilder builder = this.pkce;
                        String redirectUri = builder.getAuthScheme();
                        // A new random verifier is made per login attempt and stored on the
                        // builder, replacing any earlier one.
                        SecureRandom random = new SecureRandom();
                        byte[] verifierBytes = new byte[builder.verifierLength];
                        random.nextBytes(verifierBytes);
                        int base64Flags = builder.base64Flags;
                        String codeVerifier = Base64.encodeToString(verifierBytes, base64Flags);
                        Intrinsics.checkNotNullExpressionValue(codeVerifier, "encodeToString(verifierBytes, BASE64_FLAGS)");
                        builder.verifier = codeVerifier;
                        // The challenge is the SHA-256 digest of the verifier's UTF-8 bytes,
                        // encoded with the same Base64 flags, as the S256 method in the query
                        // requires.
                        byte[] verifierData = codeVerifier.getBytes(StandardCharsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(verifierData, "this as java.lang.String).getBytes(charset)");
                        MessageDigest digest;
                        try {
                            digest = MessageDigest.getInstance("SHA-256");
                            Intrinsics.checkNotNullExpressionValue(digest, "{\n            MessageDig\u2026ance(\"SHA-256\")\n        }");
                        } catch (NoSuchAlgorithmException exception) {
                            // Java platforms must provide SHA-256, so the checked exception is
                            // only rethrown unchecked.
                            throw new RuntimeException("SHA-256 algorithm is not available", exception);
                        }
                        digest.update(verifierData, 0, verifierData.length);
                        String codeChallenge = Base64.encodeToString(digest.digest(), base64Flags);
                        Intrinsics.checkNotNullExpressionValue(codeChallenge, "encodeToString(digestBytes, BASE64_FLAGS)");
                        Uri authUri = Uri.parse("https://auth.newsapp.example/api/bifrost/v1/authorize?redirect_uri=" + redirectUri
                                + "&state=123&code_challenge=" + codeChallenge + "&code_challenge_method=S256&site_key=SITE_KEY");
                        Intrinsics.checkNotNullExpressionValue(authUri, "parse(\"$baseUrl?redirect\u2026=S256&site_key=$siteKey\")");
                        // The authorize request opens outside this web view, with the redirect
                        // taken from getAuthScheme.
                        urlOpener.openUri(view.getContext(), authUri);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(error, "error");
        // Same handling as the older overload, with the code read from WebResourceError.
        if (error.getErrorCode() == -2) {
            ConnectivityViewModel viewModel = this.timerViewModel;
            ((Handler) viewModel.handler.getValue()).removeCallbacksAndMessages((Object) null);
            ((MutableLiveData) viewModel.connectedLiveData.getValue()).setValue(true);
        }

    }

    public LoginWebViewClient(ConnectivityViewModel timerViewModel, DeepLinkNavigator urlOpener, AnalyticsLogger analytics, SiteUrls urls, AuthUrlBuilder pkce, ArrayList pendingUrls, TopLevelOnBackPressedHandler backPressedHandler) {
        super();
        Intrinsics.checkNotNullParameter(timerViewModel, "timerViewModel");
        this.timerViewModel = timerViewModel;
        this.urlOpener = urlOpener;
        this.analytics = analytics;
        this.urls = urls;
        this.pkce = pkce;
        this.backPressedHandler = backPressedHandler;
        // Copied so removals in doUpdateVisitedHistory leave the caller's list untouched.
        this.pendingUrls = new ArrayList(pendingUrls);
        LazyKt.lazy(new SubscribedHostsLazy(this));
        // AllowedHostsLazy runs on first access rather than during construction.
        this.allowedHosts = LazyKt.lazy(new AllowedHostsLazy(this));
        this.lastUrl = "";
    }
}
