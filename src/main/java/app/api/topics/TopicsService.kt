package app.api.topics

import app.factory.FlavorConfig
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The topics API: the topics that can be followed, and the articles of given topics.
 */
class TopicsService(retrofit: Retrofit, val flavorConfig: FlavorConfig) {
    val api: TopicsApi = retrofit.create(TopicsApi::class.java)
}

interface TopicsApi {
    @GET("topics")
    suspend fun getTopics(@Header("X-Api-Key") key: String, @Query("brand") brand: String): Response<List<TopicApiModel>>

    /** [topics] is a comma-separated list of topic ids. */
    @GET("articles")
    suspend fun getArticlesByTopics(
        @Header("X-Api-Key") key: String,
        @Query("brand") brand: String,
        @Query("topics") topics: String
    ): Response<List<ArticleApiModel>>
}
