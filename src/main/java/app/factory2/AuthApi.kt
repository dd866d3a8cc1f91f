package app.factory2

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthApi {
    /**
     * Absolute URLs, so Retrofit ignores its base URL for these calls. Both methods suspend.
     */
    @GET("https://identity.service.example/api/aid/users/self")
    suspend fun fetchAidUser(@Header("Prefer") str: String, @Header("Authorization") str2: String): Response<Boolean>

    /**
     * Form-encoded authorization code exchange that includes the PKCE code verifier.
     */
    @POST("https://token.service.example/api/bifrost/v1/token")
    @FormUrlEncoded
    suspend fun exchangeToken(@Field("code") str: String, @Field("redirect_uri") str2: String, @Field("code_verifier") str3: String): Response<TokenResponse>
}
