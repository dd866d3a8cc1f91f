package app.api

import app.buildconfig.FlavorBuildConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's HTTP client for its APIs. When the build config names an API host, every request,
 * the absolute sign-in URLs included, goes to that host instead.
 */
object ApiClient {
    const val BASE_URL = "https://api.news.example/"

    @JvmStatic
    fun retrofit(buildConfig: FlavorBuildConfig): Retrofit {
        val apiHost = buildConfig.apiHost?.toHttpUrl()
        val client = OkHttpClient.Builder().apply {
            if (apiHost != null) {
                addInterceptor { chain ->
                    val url = chain.request().url.newBuilder()
                        .scheme(apiHost.scheme).host(apiHost.host).port(apiHost.port).build()
                    chain.proceed(chain.request().newBuilder().url(url).build())
                }
            }
        }.build()
        return Retrofit.Builder()
            .baseUrl(apiHost ?: BASE_URL.toHttpUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
