/*
 * Stores the Firebase instance id and FCM token in the device identifiers' preferences, then
 * registers the token with the push registration backend along with device details and the locally
 * followed topics. refreshToken is the entry point: it reuses the token stored under "fcm_token"
 * when there is one, and otherwise fetchInstanceId asks Firebase for a token and its callback
 * starts registration. Registration runs in a coroutine launched on GlobalScope, so callers
 * neither wait for it nor get a result, and failures are only logged.
 */
package app.fcm

import app.logging.AnalyticsLogger
import com.google.firebase.iid.FirebaseInstanceId
import app.device.DeviceIdentifiers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.news.TopicRepository
import app.news.loadSubscribedTopics
import no.pririno.newsapp.device.DeviceInfo
import api.push.PushRegistrationApiModel
import api.push.PushRegistrationService
import api.push.SubscriptionTopicRegistrationApiModel
import api.push.registerPushToken
import result.ResultFailure
import subscription.SubscriberIds

/**
 * Handles FCM and push registration (and updates)
 */
class FirebasePushRegistrationService(private val deviceInfo: DeviceInfo,
                                      val amediaIdentifiers: DeviceIdentifiers,
                                      private val topicRepository: TopicRepository,
                                      private val pushRegistrationService: PushRegistrationService,
                                      private val logger: AnalyticsLogger
) {

    /**
     * The instance id is written twice: first synchronously from the current id, then again with
     * the token once the asynchronous task succeeds. Only a success listener is attached, so if
     * the task fails nothing more is stored and the callback never runs.
     */
    fun fetchInstanceId(onTokenFetchedSync: ((String) -> Unit)?) {
        FirebaseInstanceId.getInstance().run {
            val iid = this.id
            with(amediaIdentifiers.preferences.edit()) {
                putString("instance_id", iid)
                apply()
            }
        }

        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { instanceIdResult ->
            val iid = instanceIdResult.id
            with(amediaIdentifiers.preferences.edit()) {
                putString("instance_id", iid)
                apply()
            }
            // This stored token is what refreshToken reads later to skip the Firebase fetch.
            val token = instanceIdResult.token
            with(amediaIdentifiers.preferences.edit()) {
                putString("fcm_token", token)
                apply()
            }
            // The callback runs after both preference edits have been applied, and it receives the
            // same token that was stored.
            onTokenFetchedSync?.invoke(instanceIdResult.token)
        }
    }

    suspend fun updatePushPreferences(token: String) {
        with(pushRegistrationService) {
            // The environment id is derived from the bundle id in config and is sent as
            // registrationIdEnvironment.
            val platformId = SubscriberIds.fromBundleId(config.id)

            val pushType = "FCM"
            val publication = deviceInfo.publication
            val bundleId = deviceInfo.bundleId
            val appVersion = deviceInfo.appVersion
            val appBuild = deviceInfo.appBuild
            val deviceModel = deviceInfo.deviceModel
            val deviceSystemVersion = deviceInfo.deviceSystemVersion
            val deviceSystemName = deviceInfo.deviceSystemName
            val deviceModelName = deviceInfo.deviceModelName

            // The followed topics, from the local store.
            val localTopics = topicRepository.localTopicsDataSource
            // Reading switches to the data source's own dispatcher, and this coroutine suspends
            // until the topics are loaded.
            val topics = withContext(localTopics.dispatcher) { loadSubscribedTopics(localTopics) }

            // If topics.data is null, pushSubscriptionTopics is sent as null rather than as an
            // empty list. Each topic is sent as its id, name and source.
            val subscriptionTopicRegistrationApiModels = topics.data?.let {
                it.map { topic ->
                    SubscriptionTopicRegistrationApiModel(
                        topic.id,
                        topic.name,
                        topic.source
                    )
                }
            }

            val apiPushRegistration = PushRegistrationApiModel(
                registrationId = token,
                registrationIdSource = pushType,
                registrationIdEnvironment = platformId,
                publication = publication,
                bundleId = bundleId,
                appVersion = appVersion,
                appBuild = appBuild,
                deviceModel = deviceModel,
                deviceSystemVersion = deviceSystemVersion,
                deviceSystemName = deviceSystemName,
                deviceModelName = deviceModelName,
                pushSubscriptionTopics = subscriptionTopicRegistrationApiModels
            )

            // The result is checked only for ResultFailure, which is logged with its exception.
            // Success is discarded, so callers cannot tell whether registration worked.
            registerPushToken(this, apiPushRegistration)
                .also {
                    if (it is ResultFailure) {
                        logger.logError("ERROR_FCM_INIT_FAILED", it.exception)
                    }
                }
        }
    }

    companion object {
        @JvmStatic
        fun refreshToken(firebasePushRegistrationService: FirebasePushRegistrationService) {
            // Coroutines launched here are not tied to any lifecycle and keep running after the
            // caller is gone.
            val scope = GlobalScope
            val token = firebasePushRegistrationService.amediaIdentifiers.preferences.getString(
                "fcm_token", null)
            // With a stored token, registration goes ahead directly and no fresh token is
            // requested from Firebase.
            if (token != null) {
                scope.launch { firebasePushRegistrationService.updatePushPreferences(token) }
            } else {
                // no stored token yet: fetch one, then register it
                firebasePushRegistrationService.fetchInstanceId { fetchedToken ->
                    scope.launch { firebasePushRegistrationService.updatePushPreferences(fetchedToken) }
                }
            }
        }
    }
}
