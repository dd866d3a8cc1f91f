package app.injection

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.news.LoginRepository
import no.pririno.newsapp.webpage.WebPageFragment

// Method for logging in
suspend fun handleAuthorization(
    viewModel: TopicViewModel,
    authCode: String?,
    codeVerifier: String?,
    state: String?,
    context: Context,
) {
    // When token or its access_token is null, nothing is saved and any token stored earlier is
    // read below.
    val token = viewModel.loginRepository.getTokenCall(authCode!!, viewModel.oAuthUtils.authScheme, codeVerifier!!).data

    // Save the accessToken received in token to the device's memory
    token?.access_token?.let { accessToken ->
        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        // The key alias and both schemes match VerifyAccessTokenJob, which works on the same
        // entry.
        val sharedPreferences = EncryptedSharedPreferences.create(
            LoginRepository.TOKEN_STORE,
            masterKeyAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        with(sharedPreferences.edit()) {
            putString("oauth_access_token", accessToken)
            // apply updates the in-memory values at once and writes to disk in the background.
            apply()
        }
    }

    // Get the access token stored in the device memory and use it in the redirect
    val accessToken = viewModel.loginRepository.getAccessToken(context)
    val isAccessTokenVerified =
        accessToken?.let { viewModel.loginRepository.verifyAccessToken(it) }
    // Only a verified token leads to the web login. Null (no token) and false both skip it.
    if (isAccessTokenVerified == true) {
        // Log the user in on the web page as well by passing the token and the requested url
        // to the login url
        val siteUrls = viewModel.uriUtils
        // The result takes the form loginUrl?access_token=<token>&requestedUrl=<siteUri>.
        val url = siteUrls.autoLoginUrl +
                "?access_token=" + accessToken +
                "&requestedUrl=" + siteUrls.siteUri
        // Load the built url in the currently shown web page
        viewModel.navigationController.selectedNavHostFragment.value
            ?.childFragmentManager?.primaryNavigationFragment
            ?.let { primaryNavigationFragment ->
                if (primaryNavigationFragment is WebPageFragment) {
                    // Uses binding to access our webView
                    primaryNavigationFragment.binding!!.webView.loadUrl(url)
                }
            }
    }

}
