package unnamed

import androidx.annotation.StringRes

/**
 * What the privacy onboarding screen shows: the HTML text and the string resources of its title
 * and of the accept and decline buttons.
 */
data class StatusResult(
    @StringRes val html: Int,
    @StringRes val titleRes: Int,
    @StringRes val acceptRes: Int,
    @StringRes val declineRes: Int,
)
