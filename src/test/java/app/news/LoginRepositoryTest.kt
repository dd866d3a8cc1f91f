/*
 * Tests LoginRepository against the stub servers: exchanging an authorization code for a token,
 * verifying tokens, and reading the stored access token back from encrypted preferences. Each
 * suspend call runs through runOnMain.
 */
package app.news

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.api.ApiClient
import app.buildconfig.FlavorBuildConfig
import app.config.Resource
import app.factory2.AuthenticatorService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.FakeAndroidKeyStore
import stubs.StubServers

@RunWith(RobolectricTestRunner::class)
class LoginRepositoryTest {
    private val servers = StubServers().start()
    private val repository = LoginRepository(AuthenticatorService(ApiClient.retrofit(FlavorBuildConfig())))

    @After
    fun stop() = servers.stop()

    @Test
    fun aCodeBecomesAVerifiedTokenOnce() {
        val token = runOnMain { repository.getTokenCall("code-1", "scheme://auth/aid", "verifier-1") }
        assertEquals(token.message, Resource.Status.SUCCESS, token.status)
        // The exchange makes one request, to the token endpoint.
        assertEquals("/api/bifrost/v1/token", servers.server.takeRequest().path)
        // Only the issued token verifies; an arbitrary string does not.
        assertEquals(true, runOnMain { repository.verifyAccessToken(token.data.access_token) })
        assertEquals(false, runOnMain { repository.verifyAccessToken("forged") })

        // The same code used a second time is expected to fail with a message.
        val reused = runOnMain { repository.getTokenCall("code-1", "scheme://auth/aid", "verifier-1") }
        assertEquals(Resource.Status.ERROR, reused.status)
        assertNotNull(reused.message)
    }

    @Test
    fun theStoredTokenIsReadBackFromTheEncryptedStore() {
        // Installs a key store so MasterKeys can create its key under Robolectric.
        FakeAndroidKeyStore.install()
        val context = RuntimeEnvironment.getApplication()
        assertNull(repository.getAccessToken(context))
        EncryptedSharedPreferences.create(LoginRepository.TOKEN_STORE, MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC), context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
            .edit().putString("oauth_access_token", "secret").commit()

        assertEquals("secret", repository.getAccessToken(context))
        // A plain read finds nothing under the key, because the encrypted store encrypts key names
        // as well as values.
        assertEquals(null, context.getSharedPreferences(LoginRepository.TOKEN_STORE, 0).getString("oauth_access_token", null))
    }
}
