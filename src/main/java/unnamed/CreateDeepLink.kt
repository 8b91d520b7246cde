package unnamed

import android.content.Context
import androidx.navigation.NavDeepLinkRequest
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId

/**
 * The deep link of the pattern [resId] for one charger: the pattern's "{chargerId}" becomes the
 * charger's id.
 */
fun createDeepLink(context: Context, resId: Int, chargerId: ChargerId): NavDeepLinkRequest =
    context.buildDeepLink(resId, NamedParam("chargerId", chargerId.value))
