package unnamed

import com.lansanor.android.emsp.R

/**
 * String resources of the generic error dialog.
 */
object ErrorStrings {
    const val title: Int = R.string.generic_error_title
    const val message: Int = R.string.generic_error_retry_message
    const val retry: Int = R.string.retry
    const val imageDescription: Int = R.string.lib_error_image_description
}

/**
 * Drawable resources of the generic error dialog.
 */
object ErrorDimens {
    const val iconRes: Int = R.drawable.lib_error_image
}
