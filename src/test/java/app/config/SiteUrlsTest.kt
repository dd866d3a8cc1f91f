/*
 * Builds SiteUrls from the flavor build config and checks the hosts of its site, sport and account
 * addresses and of its allowed set.
 */
package app.config

import app.buildconfig.FlavorBuildConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SiteUrlsTest {
    @Test
    fun urlsAndAllowedHostsComeFromTheBuildConfig() {
        val urls = SiteUrls(FlavorBuildConfig())

        assertEquals("www.news.example", urls.siteUri.host)
        assertEquals("www.sport.example", urls.sportUri.host)
        assertEquals("www.account.example", urls.accountUri.host)
        // allowedUris holds a set of Uri in value. Only the hosts are compared, and neither
        // allowed host has the www prefix.
        assertEquals(setOf("news.example", "epaper.news.example"), (urls.allowedUris.value as Set<*>).map { (it as android.net.Uri).host }.toSet())
    }
}
