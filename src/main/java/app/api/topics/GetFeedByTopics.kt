package app.api.topics

import app.config.Resource
import kotlinx.coroutines.CancellationException

suspend fun TopicsService.getFeedByTopics(topics: List<String>): Resource<List<ArticleApiModel>> {
    return try {
        // Topics go out as one comma-separated value: listOf("a", "b") becomes "a,b".
        val response = api.getArticlesByTopics(
            flavorConfig.secondaryKey,
            flavorConfig.brand,
            topics.joinToString(",")
        )
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                Resource.success(body)
            } else {
                Resource.error("Response body is null")
            }
        } else {
            // An empty error body falls back to the HTTP status message
            val errorMsg = response.errorBody()?.string().takeUnless { it.isNullOrEmpty() } ?: response.raw().message
            Resource.error(errorMsg ?: "Unknown error")
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Any other thrown error, including network failures, becomes an error Resource instead of
        // propagating.
        Resource.error(e.localizedMessage ?: "")
    }
}
