package unnamed

import androidx.annotation.StringRes

/**
 * State of the referral (THG) entry on one [Screen].
 */
sealed class ScreenState {
    /** Nothing to show. */
    object NoState : ScreenState()

    /** Shown with a value, e.g. the count the map badge displays. */
    data class Loaded(val value: Int) : ScreenState()

    /** Shown as an error; [errorTitle] is the text the "learn more" dialog shows. */
    data class Error(@StringRes val errorTitle: Int) : ScreenState()
}
