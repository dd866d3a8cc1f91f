/*
 * Declares Retrofit suspend endpoints for sign-in: a GET of the signed-in user, sent with Prefer
 * and Authorization headers and answering a Boolean, and a form-encoded POST that trades an
 * authorization code, redirect URI and code verifier for a TokenResponse.
 */
package app.factory2;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AuthApi {
    @GET("https://identity.service.example/api/aid/users/self")
    Object fetchAidUser(@Header("Prefer") String str, @Header("Authorization") String str2, Continuation<? super Response<Boolean>> continuation);

    @POST("https://token.service.example/api/bifrost/v1/token")
    @FormUrlEncoded
    Object exchangeToken(@Field("code") String str, @Field("redirect_uri") String str2, @Field("code_verifier") String str3, Continuation<? super Response<TokenResponse>> continuation);
}
