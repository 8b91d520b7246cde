package unnamed

import android.content.Context
import androidx.navigation.NavDeepLinkRequest
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId

/**
 * The in-app pages the tariff wizard links to, as deep link patterns (string resources).
 */
enum class TariffLink(val pattern: Int) {
    /** Help and support. */
    HELP(R.string.deeplink_help),
}

/** The deep link of [link]; a {chargerId} in its pattern becomes [chargerId]. */
fun Context.ctaIntent(link: TariffLink, chargerId: ChargerId): NavDeepLinkRequest =
    deepLinkRequest(this, link.pattern, chargerId)
