package unnamed

import androidx.annotation.StringRes

/**
 * Neither flag has a default, so every state sets both explicitly.
 */
data class ProfileViewState(
    val showDisclaimer: Boolean,
    val showSignIn: Boolean
) {
    /** The THG referral header of the profile: shown with its message, or hidden. */
    sealed interface ThgState

    /** The header is shown; "learn more" shows the text [referralLink]. */
    data class Loaded(@StringRes val referralLink: Int) : ThgState

    /** No header. */
    data object Empty : ThgState
}
