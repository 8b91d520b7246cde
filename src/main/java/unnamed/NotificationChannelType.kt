package unnamed

import androidx.annotation.StringRes
import com.lansanor.android.emsp.R

/**
 * The notification channels of the push messages, each with its id and the resource of the
 * name the system settings show.
 */
enum class NotificationChannelType(val channelId: String, @StringRes val nameResId: Int) {
    GENERAL("general", R.string.push_channel_general),
}

/** The push channels under the name the messaging service uses. */
typealias PushChannel = NotificationChannelType

/**
 * The icons of push notifications.
 */
object NotificationIcons {
    val smallIcon: Int = R.drawable.ic_app_logo
}
