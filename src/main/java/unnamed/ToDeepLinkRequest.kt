package unnamed

import android.content.Context
import androidx.navigation.NavDeepLinkRequest

/**
 * The navigation request of the deep link held by the string resource [resId].
 */
fun Context.toDeepLinkRequest(resId: Int): NavDeepLinkRequest = buildDeepLink(resId)
