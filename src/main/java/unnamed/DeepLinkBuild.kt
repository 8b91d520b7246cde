package unnamed

import android.content.Context
import androidx.navigation.NavDeepLinkRequest

/**
 * The deep link of [resId] with each "{name}" placeholder replaced by the value [args] holds
 * under that name (see buildDeepLink).
 */
fun build(context: Context, resId: Int, args: Map<String, String>): NavDeepLinkRequest =
    context.buildDeepLink(resId, *args.map { (name, value) -> NamedParam(name, value) }.toTypedArray())
