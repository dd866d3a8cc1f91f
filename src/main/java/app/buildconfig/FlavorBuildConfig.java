package app.buildconfig;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The build's flavor settings: publication, environment and the site's addresses. The API hosts
 * are the production ones unless the system property {@value #API_HOST_PROPERTY} names another
 * base URL (such as a server on this machine for runs and tests).
 */
public final class FlavorBuildConfig {
    public static final String API_HOST_PROPERTY = "app.api.host";

    public String getFlavor() {
        return "examplepaper";
    }

    public String getEnvironment() {
        return "production";
    }

    public String getFlavorName() {
        return "newsreader";
    }

    public String getVersionName() {
        return "2.2.6";
    }

    public int getVersionCode() {
        return 2000000226;
    }

    public String getPackageName() {
        return "example.newsreader.app";
    }

    public String getSiteUrl() {
        return "https://www.news.example";
    }

    public String getSportUrl() {
        return "https://www.sport.example/?publication=www.news.example";
    }

    public String getAccountUrl() {
        return "https://www.account.example";
    }

    public String getEpaperUrl() {
        return "https://epaper.news.example";
    }

    public String getAutoLoginUrl() {
        return "https://www.account.example/login/auto";
    }

    /** Hosts besides the site's and the sport site's that stay in the web view. */
    public Set<String> getAllowedUrls() {
        Set<String> urls = new LinkedHashSet<>();
        urls.add("https://news.example");
        urls.add("https://epaper.news.example");
        return urls;
    }

    /** The base URL that takes the place of every API host, or null for the production hosts. */
    public String getApiHost() {
        return System.getProperty(API_HOST_PROPERTY);
    }

    /** The version name that the analytics agent reports. */
    public String validate() {
        return getVersionName();
    }

    /** The analytics agent's API key. */
    public String prepare() {
        return "YOUR_FLURRY_API_KEY";
    }
}
