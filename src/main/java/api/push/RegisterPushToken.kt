package api.push

import api.common.ApiResponse
import kotlinx.coroutines.CancellationException

/**
 * Sends a push token and its subscribed topics to the API
 */
internal suspend fun registerPushToken(service : PushRegistrationService, request : PushRegistrationApiModel) : ApiResponse<Unit> {
    // Anything else the call throws becomes an ApiResponse instead of reaching the caller.
    return try{
        ApiResponse.create(service.api.register(service.config.registrationId, request))
    } catch (ex : CancellationException){
        throw ex
    } catch (ex : Throwable){
        ApiResponse.create(ex)
    }
}
