package app.factory2;

import app.buildconfig.FlavorBuildConfig;
import app.collections.StringUtils;
import app.config.SiteUrls;
import app.text.StringHelpers;
import app.text.StringSplitter;

import kotlin.jvm.internal.Intrinsics;

public final class AuthUrlBuilder {
    public final int maxLength = 64;

    public final int minLength = 11;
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
        return StringUtils.joinToString(StringUtils.toList(StringSplitter.split(StringHelpers.replace(frontPage, "https://", ""), new String[]{"."})), ".", null, null, null, 62) + "://auth/aid";
    }
}
