package unnamed

import android.content.Context
import androidx.navigation.NavDeepLinkRequest
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId

/**
 * The links of the price-optimised charging settings, each a deep link [pattern] that may name
 * the charger ({chargerId}).
 */
enum class SettingsLink(val pattern: Int) {
    SUPPORT(R.string.deeplink_help),
    PRIVACY_POLICY(R.string.deeplink_legal_privacy_policy),
    SAVINGS_THRESHOLD(R.string.deeplink_cah_savings_threshold),
    TARIFF(R.string.deeplink_cah_tariff),
}

/** The request that opens [link] for the charger [chargerId]. */
fun Context.ctaIntent(link: SettingsLink, chargerId: ChargerId): NavDeepLinkRequest =
    buildDeepLink(link.pattern, NamedParam("chargerId", chargerId.value))
