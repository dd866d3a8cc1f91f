/*
 * Signs the user in against AuthenticatorService and reads the stored access token. Token requests
 * and verification go to the service, while getAccessToken only reads the encrypted preferences
 * store named by TOKEN_STORE.
 */
package app.news

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme
import androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme
import androidx.security.crypto.MasterKeys
import app.config.Resource
import app.factory2.AuthenticatorService
import app.factory2.TokenResponse
import app.factory2.requestAccessToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginRepository(val authenticatorService: AuthenticatorService) {
    fun getAccessToken(context: Context): String? {
        // Opens the store with the AES256-GCM master key, encrypting keys with AES256-SIV and
        // values with AES256-GCM; returns null when no token is saved under the key.
        val dao = EncryptedSharedPreferences.create(TOKEN_STORE,
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            context,
            PrefKeyEncryptionScheme.AES256_SIV,
            PrefValueEncryptionScheme.AES256_GCM
        )
        return dao.getString("oauth_access_token", null)
    }

    suspend fun getTokenCall(username: String, password: String, scope: String): Resource<TokenResponse> {
        return withContext(Dispatchers.IO) {
            requestAccessToken(authenticatorService, username, password, scope)
        }
    }

    suspend fun retrieveAccessToken(
        username: String, password: String, scope: String
    ): TokenResponse? {
        // Discards status and message, so a failed request and an empty result both come back as
        // null.
        return getTokenCall(username, password, scope).data
    }

    suspend fun verifyAccessToken(token: String): Boolean? {
        return authenticatorService.verifyAccessToken(token)
            .body()
    }

    companion object {
        /** The encrypted preferences file that holds the sign-in token. */
        const val TOKEN_STORE = "oauth_token_store"
    }

}
