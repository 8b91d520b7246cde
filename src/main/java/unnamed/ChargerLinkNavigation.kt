package unnamed

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId

/**
 * Opens the deep link [linkRes] of the charger [chargerId]; the link's "{chargerId}" takes its id.
 */
fun Fragment.launchNavigation(chargerId: ChargerId, @StringRes linkRes: Int) {
    launchNavigation(this, chargerId.value, linkRes)
}
