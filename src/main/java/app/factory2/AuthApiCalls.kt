package app.factory2

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import retrofit2.Response

// The sign-in API's calls as Kotlin suspend functions: the API is declared in Java, with the
// continuation as its last parameter.

suspend fun AuthApi.fetchAidUser(prefer: String, authorization: String): Response<Boolean> =
    suspendCoroutineUninterceptedOrReturn { fetchAidUser(prefer, authorization, it) }

suspend fun AuthApi.exchangeToken(code: String, redirectUri: String, codeVerifier: String): Response<TokenResponse> =
    suspendCoroutineUninterceptedOrReturn { exchangeToken(code, redirectUri, codeVerifier, it) }
