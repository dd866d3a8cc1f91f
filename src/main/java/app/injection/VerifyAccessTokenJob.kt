package app.injection

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.news.LoginRepository

// Method for making sure the currently stored access_token is still valid
suspend fun verifyAccessToken(
    viewModel: TopicViewModel,
    context: Context,
) {
    // Get the access token stored in the device memory which will be used for verification
    val accessToken = viewModel.loginRepository.getAccessToken(context)
    // isAccessTokenVerified is null when no access_token is stored, true when it is valid
    // and false when it did not pass verification
    val isAccessTokenVerified =
        accessToken?.let { viewModel.loginRepository.verifyAccessToken(it) }
    // If the access_token did not pass verification, we remove it
    if (isAccessTokenVerified == false) {
        // The key alias and both schemes match HandleAuthorizationJob, which writes this same
        // entry.
        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        val sharedPreferences = EncryptedSharedPreferences.create(
            LoginRepository.TOKEN_STORE,
            masterKeyAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        with(sharedPreferences.edit()) {
            remove("oauth_access_token")
            // apply removes the entry from the in-memory values at once and writes to disk in the
            // background, so this function does not wait for it.
            apply()
        }
    }
}
