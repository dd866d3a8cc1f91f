/*
 * Receives Firebase Cloud Messaging callbacks, turning each incoming data message into a
 * notification and a logged event, and storing refreshed tokens. onCreate fills the three injected
 * lateinit fields from the application's Dagger injector, and both callbacks depend on those
 * fields. A received message has its image loaded by Glide into a NotificationTarget, which gets
 * the message fields. A new token is saved to preferences and then passed to the registration
 * service.
 */
package no.pririno.newsapp.fcm

import androidx.core.content.edit
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import app.fcm.FirebasePushRegistrationService
import app.fcm.NotificationHelper
import push.NotificationTarget
import app.logging.AnalyticsLogger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import no.pririno.newsapp.api.logging.LogExtras

class AmediaFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var firebasePushRegistrationService: FirebasePushRegistrationService

    @Inject
    lateinit var notificationUtil: NotificationHelper

    @Inject
    lateinit var logger: AnalyticsLogger

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A missing key becomes an empty string, so the target never receives a null field.
        val articleId = remoteMessage.data["articleId"].orEmpty()
        val topicId = remoteMessage.data["topicId"].orEmpty()
        val title = remoteMessage.data["title"].orEmpty()
        val imageUrl = remoteMessage.data["imageUrl"].orEmpty()
        val articleUrl = remoteMessage.data["articleUrl"].orEmpty()
        val fcmExtras = remoteMessage.data
        val metrics = notificationUtil.context.resources.displayMetrics
        // Glide loads asynchronously. The target is given the screen width for both dimensions, so
        // the requested bitmap is square, for example 1080×1080 on a 1080-pixel-wide screen.
        Glide.with(notificationUtil.context)
            .asBitmap()
            .load(imageUrl)
            .into(
                NotificationTarget(
                    notificationUtil,
                    articleId,
                    title,
                    topicId,
                    articleUrl,
                    fcmExtras,
                    metrics.widthPixels,
                    metrics.widthPixels
                )
            )
        // The event is logged as soon as the load is started and does not wait for the image.
        logger.logEvent(
            "SYSTEM_RECEIVED_PUSH_NOTIFICATION",
            LogExtras.createSystemExtras(
                extras =  remoteMessage.data
            )
        )

    }

    override fun onCreate() {
        val application = application
        // Startup fails with a RuntimeException naming the application class if it cannot supply
        // an injector.
        if (application !is HasAndroidInjector) {
            throw RuntimeException(
                String.format(
                    "%s does not implement %s",
                    application.javaClass.canonicalName,
                    HasAndroidInjector::class.java.canonicalName
                )
            )
        }
        val injector = (application as HasAndroidInjector).androidInjector()
        if (injector == null) {
            throw NullPointerException(
                "%s.androidInjector() returned null".replace("%s", application.javaClass.canonicalName.toString())
            )
        }
        injector.inject(this)
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        // The coroutine is not tied to the service's lifecycle. The token is written under
        // "fcm_token" before updatePushPreferences is called.
        GlobalScope.launch {
            firebasePushRegistrationService.apply {
                amediaIdentifiers.preferences.edit {
                    putString("fcm_token", token)
                }
                updatePushPreferences(token = token)
            }

        }
    }
}
