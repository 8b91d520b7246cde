package unnamed

import androidx.annotation.DrawableRes

/**
 * Icons shown at the start of an [InlineNotification].
 */
object InlineNotificationIcons {
    @DrawableRes
    val info: Int = R.drawable.ic_info
}
