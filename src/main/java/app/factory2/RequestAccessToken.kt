package app.factory2

import app.config.Resource
import kotlinx.coroutines.CancellationException

suspend fun requestAccessToken(
    service: AuthenticatorService,
    username: String,
    password: String,
    scopeUrl: String
): Resource<TokenResponse> {
    try {

        val response = service.authApi.exchangeToken(username, password, scopeUrl)
        if (response.isSuccessful) {
            // A successful response without a body is still reported as an error.
            return response.body()?.let { Resource.success(it) } ?: Resource.error(
                "Response body is null"
            )
        } else {
            // An empty or missing error body falls back to the HTTP status message.
            val errorMsg = response.errorBody()?.string()
                ?.takeUnless { it.isNullOrEmpty() } ?: response.raw().message
            return Resource.error(errorMsg ?: "Unknown error")
        }
    } catch (t: CancellationException) {
        throw t
    } catch (t: Throwable) {
        // Every other throwable ends as an error result and is never rethrown; a missing message gives
        // an empty string.
        return Resource.error(t.localizedMessage ?: "")
    }
}
