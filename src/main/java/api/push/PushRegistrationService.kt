package api.push

import app.buildconfig.FlavorBuildConfig
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The push registration API: registers a device's push token and the topics it follows.
 */
class PushRegistrationService(retrofit: Retrofit, val config: Config) {
    val api: PushRegistrationApi = retrofit.create(PushRegistrationApi::class.java)

    /** [id]: the app's id; [registrationId]: the publication the registrations are kept under. */
    class Config(val id: String, val registrationId: String) {
        constructor(buildConfig: FlavorBuildConfig) : this(buildConfig.packageName, buildConfig.flavor)
    }
}

interface PushRegistrationApi {
    @POST("push/v1/publications/{publication}/registrations")
    suspend fun register(
        @Path("publication") publication: String,
        @Body registration: PushRegistrationApiModel
    ): Response<Unit>
}
