package app.api.topics

import app.config.Resource
import kotlinx.coroutines.CancellationException

suspend fun TopicsService.getTopics(): Resource<List<TopicApiModel>> {
    return try {
        val response = api.getTopics(
            flavorConfig.secondaryKey,
            flavorConfig.brand
        )
        // A successful status with a null body is still reported as an error.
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
        // Other exceptions are not rethrown; callers receive an error Resource instead.
        Resource.error(e.localizedMessage ?: "")
    }
}
