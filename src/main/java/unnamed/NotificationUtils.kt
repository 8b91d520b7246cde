/*
 * Push-notification helpers: one registers a channel at default importance, and three others read
 * a RemoteMessage's body, title and channel.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage

fun NotificationChannelType.createChannel(context: Context) {
    NotificationManagerCompat.from(context).createNotificationChannel(
        NotificationChannel(channelId, context.getString(nameResId), NotificationManager.IMPORTANCE_DEFAULT)
    )
}

/**
 * Returns an empty string when the message has no notification payload or no body.
 */
val RemoteMessage.body: String
    get() = notification?.body.orEmpty()

val RemoteMessage.channel: NotificationChannelType
    get() = NotificationChannelType.GENERAL

val RemoteMessage.title: String
    get() = notification?.title.orEmpty()
