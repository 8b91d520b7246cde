package unnamed

import com.lansanor.android.emsp.R

/**
 * String resources of dialogs, status texts and build settings, by the names the code uses.
 */
object StringResources {
    const val DEFAULT_LANGUAGE: Int = R.string.DEFAULT_LANGUAGE
    const val PRIMARY_BASE_URL: Int = R.string.PRIMARY_BASE_URL
    const val PRIMARY_SLUG: Int = R.string.PRIMARY_SLUG
    const val SMART_CHARGING_BASE_URL: Int = R.string.SMART_CHARGING_BASE_URL
    const val SMART_CHARGING_SLUG: Int = R.string.SMART_CHARGING_SLUG
    const val areaCode: Int = R.string.areaCode
    const val charging: Int = R.string.charging
    const val dialogNegativeButton: Int = R.string.dialogNegativeButton
    const val dialogPositiveButton: Int = R.string.dialogPositiveButton
    const val error: Int = R.string.error
    const val errorTitle: Int = R.string.errorTitle
    const val finished: Int = R.string.finished
    const val idle: Int = R.string.idle
    const val offline: Int = R.string.offline
    const val paused: Int = R.string.paused
    const val supportDeeplink: Int = R.string.supportDeeplink
    const val unknown: Int = R.string.unknown

    /** The text of [id], as a composable reads it. */
    @androidx.compose.runtime.Composable
    fun getString(id: Int): String = androidx.compose.ui.res.stringResource(id)
}
