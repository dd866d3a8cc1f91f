package app.webpage;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.t_2;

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
    public final ArrayList pendingUrls;
    public final z9.j_2 allowedHosts;
    public String lastUrl;

    /** Drops the query part and any trailing slashes. */
    public static String normalizeUrl(String url) {
        String path = qa.k_2.S(url, '?');
        int end = path.length();
        while (end > 0 && path.charAt(end - 1) == '/') {
            end--;
        }
        return path.substring(0, end);
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        ja.j_2.f(view, "view");
        ja.j_2.f(url, "url");
        boolean loadedPending = false;
        ArrayList pending = this.pendingUrls;
        if (pending != null && !pending.isEmpty()) {
            view.loadUrl((String) pending.remove(0));
            loadedPending = true;
        }

        if (loadedPending) {
            return;
        }

        if (!isReload && !ja.j_2.a(normalizeUrl(lastUrl), normalizeUrl(url))) {
            backPressedHandler.onNavigated();
            String label;
            if (ja.j_2.a(normalizeUrl(this.urls.frontPageUrl), normalizeUrl(url))) {
                label = "SYSTEM_FRONTPAGE-SCREEN_VIEW";
            } else if (ja.j_2.a(this.urls.directSportUrl, url)) {
                label = "SYSTEM_SPORT-PAGE-SCREEN_VIEW";
            } else {
                label = "SYSTEM_ARTICLE-SCREEN_VIEW";
            }

            analytics.logEvent(label, null);
        }

        lastUrl = url;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        ja.j_2.f(view, "view");
        ja.j_2.f(url, "url");
        onPageReady();
        ConnectivityViewModel viewModel = this.timerViewModel;
        ((Handler) viewModel.handler.getValue()).removeCallbacksAndMessages((Object) null);
        ((t_2) viewModel.connectedLiveData.getValue()).k(false);
        ((Handler) viewModel.handler.getValue()).postDelayed((Runnable) (new ConnectivityCheckTask(viewModel)), viewModel.timeoutMillis);
    }

    public abstract void onPageReady();

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        ja.j_2.f(view, "view");
        ja.j_2.f(description, "description");
        ja.j_2.f(failingUrl, "failingUrl");
        if (errorCode == -2) {
            ConnectivityViewModel viewModel = this.timerViewModel;
            ((Handler) viewModel.handler.getValue()).removeCallbacksAndMessages((Object) null);
            ((t_2) viewModel.connectedLiveData.getValue()).k(true);
        }

    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        ja.j_2.f(view, "view");
        ja.j_2.f(request, "request");
        if (!ja.j_2.a(Uri.parse(this.lastUrl).getHost(), request.getUrl().getHost()) && !aa.q_2.s1((Set) this.allowedHosts.getValue(), request.getUrl().getHost())) {
            if (ja.j_2.a(request.getUrl().getHost(), Uri.parse(this.urls.directSportUrl).getHost())) {
                Uri uri = request.getUrl();
                this.urlOpener.navigateWithContext(view.getContext(), uri);
                return true;
            } else {
                if (!ja.j_2.a(request.getUrl().getHost(), Uri.parse(this.urls.aidUrl).getHost())) {
                    DeepLinkNavigator opener = this.urlOpener;
                    Context context = view.getContext();
                    Uri requestUri = request.getUrl();
                    ja.j_2.e(requestUri, "request.url");
                    opener.openUri(context, requestUri);
                    return true;
                }

                String requestUrl = request.getUrl().toString();
                ja.j_2.e(requestUrl, "request.url.toString()");
                if (qa.k_2.D(requestUrl, "forbered_lokal_sesjon")) {
                    view.loadUrl(request.getUrl().toString());
                    return false;
                }

                requestUrl = request.getUrl().toString();
                ja.j_2.e(requestUrl, "request.url.toString()");
                if (qa.k_2.D(requestUrl, "no/aid/logg_inn")) {
                    String loginUrl = request.getUrl().toString();
                    ja.j_2.e(loginUrl, "request.url.toString()");
                    if (!qa.k_2.D(loginUrl, "access_token")) {
                        AuthUrlBuilder builder = this.pkce;
                        String redirectUri = builder.getAuthScheme();
                        SecureRandom random = new SecureRandom();
                        byte[] verifierBytes = new byte[builder.verifierLength];
                        random.nextBytes(verifierBytes);
                        int base64Flags = builder.base64Flags;
                        String codeVerifier = Base64.encodeToString(verifierBytes, base64Flags);
                        ja.j_2.e(codeVerifier, "encodeToString(verifierBytes, BASE64_FLAGS)");
                        builder.codeVerifier = codeVerifier;
                        byte[] verifierData = codeVerifier.getBytes(qa.a_2.a);
                        ja.j_2.e(verifierData, "this as java.lang.String).getBytes(charset)");
                        MessageDigest digest;
                        try {
                            digest = MessageDigest.getInstance("SHA-256");
                            ja.j_2.e(digest, "{\n            MessageDig\u2026ance(\"SHA-256\")\n        }");
                        } catch (NoSuchAlgorithmException exception) {
                            throw new RuntimeException("SHA-256 algorithm is not available", exception);
                        }
                        digest.update(verifierData, 0, verifierData.length);
                        String codeChallenge = Base64.encodeToString(digest.digest(), base64Flags);
                        ja.j_2.e(codeChallenge, "encodeToString(digestBytes, BASE64_FLAGS)");
                        builder.loginSession.reset();
                        Uri authUri = Uri.parse("https://auth.newsapp.example/api/bifrost/v1/authorize?redirect_uri=" + redirectUri
                                + "&state=123&code_challenge=" + codeChallenge + "&code_challenge_method=S256&site_key=SITE_KEY");
                        ja.j_2.e(authUri, "parse(\"$baseUrl?redirect\u2026=S256&site_key=$siteKey\")");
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
        ja.j_2.f(view, "view");
        ja.j_2.f(request, "request");
        ja.j_2.f(error, "error");
        if (error.getErrorCode() == -2) {
            ConnectivityViewModel viewModel = this.timerViewModel;
            ((Handler) viewModel.handler.getValue()).removeCallbacksAndMessages((Object) null);
            ((t_2) viewModel.connectedLiveData.getValue()).k(true);
        }

    }

    public LoginWebViewClient(ConnectivityViewModel timerViewModel, DeepLinkNavigator urlOpener, AnalyticsLogger analytics, SiteUrls urls, AuthUrlBuilder pkce, ArrayList pendingUrls, TopLevelOnBackPressedHandler backPressedHandler) {
        super();
        ja.j_2.f(timerViewModel, "timerViewModel");
        this.timerViewModel = timerViewModel;
        this.urlOpener = urlOpener;
        this.analytics = analytics;
        this.urls = urls;
        this.pkce = pkce;
        this.backPressedHandler = backPressedHandler;
        this.pendingUrls = aa.q_2.G1(pendingUrls);
        k5.a_2.r0(new SubscribedHostsInitializer(this));
        this.allowedHosts = k5.a_2.r0(new AllowedHostsInitializer(this));
        this.lastUrl = "";
    }
}
