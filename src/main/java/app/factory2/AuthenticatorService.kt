/*
 * Builds AuthApi from the given Retrofit and verifies an access token through its fetchAidUser
 * call on the IO dispatcher.
 */
package app.factory2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import retrofit2.Retrofit

class AuthenticatorService(retrofit: Retrofit ) {

    val authApi: AuthApi

    init {
        authApi = retrofit.create(AuthApi::class.java)
    }

    suspend fun verifyAccessToken(accessToken: String): Response<Boolean> {
        // Callers pass the bare token, and the Bearer scheme is added here.
        val bearerToken = "Bearer $accessToken"
        return withContext(Dispatchers.IO) {
            authApi.fetchAidUser(
                "return=minimal",
                bearerToken
            )
        }
    }
}
