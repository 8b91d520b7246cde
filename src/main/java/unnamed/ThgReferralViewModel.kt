package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the THG referral sheet. [introductionHelpId] is the link of the help
 * article that introduces the referral; the map sends it as "referralLink".
 */
data class ThgReferralViewModel(
    val introductionHelpId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ThgReferralViewModel {
            bundle.classLoader = ThgReferralViewModel::class.java.classLoader
            val link = requireNotNull(bundle.getString("referralLink")) {
                "Argument \"referralLink\" is missing and does not have an android:defaultValue"
            }
            return ThgReferralViewModel(introductionHelpId = link)
        }
    }
}
