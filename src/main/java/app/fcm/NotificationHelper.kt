/*
 * Shows article push notifications and, on Android O and later, keeps the app's notification
 * channels in step with the topic list. The constructor observes topicsLiveData forever. Each
 * emission creates one channel per topic plus a fallback "other" channel, then deletes any
 * existing channel outside that set. showNotification checks the article URL, builds a tap intent
 * through the deep link navigator, picks the topic's channel or falls back to "other", and posts
 * the notification.
 */
package app.fcm

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.SystemClock
import android.util.ArraySet
import android.util.Patterns
import app.logging.AnalyticsLogger
import app.resources.AppResources
import app.navigation.DeepLinkNavigator
import app.news.TopicRepository
import no.bondebladet.emagasin.R
import androidx.core.app.NotificationCompat

class NotificationHelper(@JvmField val context: Context,
                         private val navigation: DeepLinkNavigator,
                         private val logger: AnalyticsLogger,
                         private val resources: AppResources,
                         topicRepository: TopicRepository
) {
    /**
     * Fetched once at construction and shared by the channel observer and showNotification.
     */
    @JvmField val notificationManager: NotificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The observer is never removed. topics.data!! throws if an emission carries null
            // data.
            topicRepository.topicsLiveData.observeForever { topics ->
                val allTopicsChannels =
                        ArraySet<String>(topics.data!!.size + 1) // topics + default channel
                allTopicsChannels.add("other")
                createNotificationChannel(
                        "other",
                        context.getString(R.string.default_topic_name))

                topics.data!!.forEach {
                    allTopicsChannels.add(it.id)
                    createNotificationChannel(it.id, it.name, it.description)
                }
                // Any channel whose id is not in the set, such as one for a topic that has left
                // the list, is deleted. Channels that already exist are re-created with the same
                // id, which on Android updates their name and description.
                notificationManager.notificationChannels.filterNot {
                    allTopicsChannels.contains(it.id)
                }.forEach {
                    notificationManager.deleteNotificationChannel(it.id)
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(
            channelId: String,
            channelName: String,
            channelDescription: String? = null,
            importance: Int = NotificationManager.IMPORTANCE_DEFAULT) {
        notificationManager.createNotificationChannel(
                NotificationChannel(channelId, channelName, importance).apply {
                    description = channelDescription
                })
    }

    fun showNotification(articleId: String,
                         title: String,
                         topicId: String,
                         articleBitmap: Bitmap?,
                         articleUrl: String,
                         source: Map<String, String>?) {
        // For an invalid URL the error is logged and no notification is posted.
        if (!Patterns.WEB_URL.matcher(articleUrl).matches()) {
            logger.logError("ERROR_BROWSER_UNABLE_TO_OPEN_URL",
                    IllegalArgumentException("Received push notification doesn't have valid url"))
            return
        }

        val pendingIntent: PendingIntent = navigation.createPendingIntent(context, articleUrl, source)

        var actualTopicId: String = topicId
        // Below O there are no channels, so topicId goes through unchanged. From O on, a topic
        // with no channel falls back to "other", which exists only after the observer has received
        // at least one emission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                notificationManager.getNotificationChannel(actualTopicId) == null) {
            actualTopicId = "other"
            logger.logError("ERROR_NOTIFICATION-CHANNEL-NOT-FOUND-FALLBACK",
                    Error("Notification channel not found, using fallback '$actualTopicId'"))
        }

        val notificationBuilder = NotificationCompat.Builder(context, actualTopicId)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setSmallIcon(resources.icons().notificationIcon)

        notificationBuilder.setContentTitle(
                title)
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)

        notificationBuilder.setCategory(Notification.CATEGORY_PROMO)
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        notificationBuilder.setContentIntent(pendingIntent)

        articleBitmap?.run {
            notificationBuilder.setLargeIcon(this)
            // big picture style showing the article image
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            bigPictureStyle.bigPicture(this)
            // Passing a null large icon hides it in the expanded view, so only the article picture
            // shows there. The cast selects the Bitmap overload.
            bigPictureStyle.bigLargeIcon(null as Bitmap?)
            notificationBuilder.setStyle(bigPictureStyle)
        }

        // Equal article ids give equal ids, so a repeated push for the same article replaces the
        // earlier notification. For example, "abc" always maps to 96354. An empty article id
        // instead uses uptime milliseconds cut to an Int, which usually differs from call to call.
        val notificationId = if (articleId.isNotEmpty())
            articleId.hashCode()
        else
            SystemClock.uptimeMillis().toInt()

        notificationManager.notify(notificationId, notificationBuilder.build()) // build notification
    }

    companion object
}
