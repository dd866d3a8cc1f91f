package api.push

import api.common.ApiResponse

/**
 * Sends a push token and its subscribed topics to the API
 */
internal suspend fun registerPushToken(service : PushRegistrationService, request : PushRegistrationApiModel) : ApiResponse<Unit> {
    // Anything the call throws becomes an ApiResponse instead of reaching the caller.
    return try{
        ApiResponse.create(service.api.register(service.config.registrationId, request))
    } catch (ex : Throwable){
        ApiResponse.create(ex)
    }
}
