/*
 * Holds the site URLs and build config needed for sign-in, and derives a custom redirect scheme
 * from the front page address. The verifier field starts as an empty string and is not final.
 */
package app.factory2;

import app.buildconfig.FlavorBuildConfig;
import kotlin.collections.CollectionsKt;
import app.config.SiteUrls;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class AuthUrlBuilder {
    public final int verifierLength = 64;

    public final int base64Flags = 11;
    public final FlavorBuildConfig flavorBuildConfig;

    public String verifier;
    public final SiteUrls uriUtils;

    public AuthUrlBuilder(SiteUrls urlPair, FlavorBuildConfig flavorBuildConfig) {
        Intrinsics.checkNotNullParameter(urlPair, "uriUtils");
        Intrinsics.checkNotNullParameter(flavorBuildConfig, "flavorBuildConfig");
        this.uriUtils = urlPair;
        this.flavorBuildConfig = flavorBuildConfig;
        this.verifier = "";
    }

    /**
     * Builds the auth redirect URI whose scheme is derived from the front page host.
     */
    public final String getAuthScheme() {
        String frontPage = this.uriUtils.frontPageUri.toString();
        Intrinsics.checkNotNullExpressionValue(frontPage, "uriUtils.frontPageUri.toString()");
        return CollectionsKt.joinToString(CollectionsKt.reversed(StringsKt.split(StringsKt.replace(frontPage, "https://", "", false), new String[]{"."}, false, 0)), ".", "", "", -1, "...", null) + "://auth/aid";
    }
}
