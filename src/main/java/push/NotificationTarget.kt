package push

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.fcm.NotificationHelper
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Receives a pushed article's image from Glide and shows the notification: with the image when it
 * loaded, without it when the load failed (an empty image URL always fails).
 */
class NotificationTarget(
    private val notificationHelper: NotificationHelper,
    private val articleId: String,
    private val title: String,
    private val topicId: String,
    private val articleUrl: String,
    private val extras: Map<String, String>?,
    width: Int,
    height: Int
) : CustomTarget<Bitmap>(width, height) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        notificationHelper.showNotification(articleId, title, topicId, resource, articleUrl, extras)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        notificationHelper.showNotification(articleId, title, topicId, null, articleUrl, extras)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
