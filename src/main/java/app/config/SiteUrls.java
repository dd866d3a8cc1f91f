/*
 * Holds the site's fixed web addresses as strings and as parsed Uri values, built once in the
 * constructor from literal addresses alongside the flavor build config. The allowed URLs are taken
 * from the config and are parsed into a set of Uri values only when allowedUris is first read.
 */
package app.config;

import android.net.Uri;

import app.buildconfig.FlavorBuildConfig;

import java.util.HashSet;
import java.util.Set;

import kotlin.Lazy;

public final class SiteUrls {
    public final Set<String> allowedUrls;
    public final Lazy allowedUris;
    public final String siteUrl;
    public final String sportUrl;
    public final String accountUrl;
    public final String epaperUrl;
    public final String autoLoginUrl;
    public final Uri siteUri;
    /** The front page's address: {@link #siteUri}. */
    public final Uri frontPageUri;
    public final Uri sportUri;
    public final Uri accountUri;

    public SiteUrls(FlavorBuildConfig buildConfig) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(buildConfig, "flavorBuildConfig");
        buildConfig.getSiteUrl();
        this.siteUrl = "https://www.news.example";
        buildConfig.getSportUrl();
        this.sportUrl = "https://www.sport.example/?publication=www.news.example";
        this.allowedUrls = buildConfig.getAllowedUrls();
        buildConfig.getAccountUrl();
        this.accountUrl = "https://www.account.example";
        buildConfig.getEpaperUrl();
        this.epaperUrl = "https://epaper.news.example";
        buildConfig.getAutoLoginUrl();
        this.autoLoginUrl = "https://www.account.example/login/auto";
        // normalizeScheme lowercases the scheme part; checkNotNull throws if the call returns
        // null.
        Uri uri = Uri.parse(this.siteUrl).normalizeScheme();
        kotlin.jvm.internal.Intrinsics.checkNotNull(uri);
        this.siteUri = uri;
        this.frontPageUri = uri;
        uri = Uri.parse(this.sportUrl).normalizeScheme();
        kotlin.jvm.internal.Intrinsics.checkNotNull(uri);
        this.sportUri = uri;
        uri = Uri.parse(this.accountUrl).normalizeScheme();
        kotlin.jvm.internal.Intrinsics.checkNotNull(uri);
        this.accountUri = uri;
        // Parsed from the allowed URLs on first use
        this.allowedUris = kotlin.LazyKt.lazy(() -> {
            HashSet<Uri> uris = new HashSet<>();
            for (String url : this.allowedUrls) {
                // Uri.parse alone does not normalize the scheme, unlike the fields above; the
                // HashSet keeps one entry for URLs that parse to equal Uris.
                uris.add(Uri.parse(url));
            }
            return uris;
        });
    }

}
