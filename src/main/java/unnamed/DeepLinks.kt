/*
 * Builds navigation deep-link requests by putting named values into URI patterns stored as string
 * resources, and navigates fragments with them. Placeholders are written as {name} and replaced
 * with the literal text, so callers encode values themselves. The info builder URL-encodes its
 * text fields but passes animationRes as a plain number.
 */
package unnamed

import android.content.Context
import kotlin.Deprecated
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController
import java.net.URLEncoder

@Deprecated("Use DeepLinkContainer and navigate method in NavController.")
public fun Context.buildInfoDeepLink(titleText: String, descriptionText: String, buttonText: String, animationRes: Int = 0): NavDeepLinkRequest =
    buildDeepLink(
        R.string.deep_link_info_pattern,
        NamedParam("titleText", titleText.encodeParam()),
        NamedParam("descriptionText", descriptionText.encodeParam()),
        NamedParam("buttonText", buttonText.encodeParam()),
        NamedParam("animationRes", animationRes.toString())
    )

public fun Context.buildDeepLink(resId: Int, vararg params: NamedParam): NavDeepLinkRequest {
    var pattern = getString(resId)
    params.forEach {
        val previous = pattern
        // replace substitutes every occurrence of the placeholder, so an unchanged pattern means
        // this name had no placeholder.
        pattern = pattern.replace("{${it.name}}", it.value)
        if (previous == pattern) {
            // The message is built but not logged.
            "Missing placeholder for parameter: ${it.name}"
        }
    }
    return NavDeepLinkRequest.Builder.fromUri(Uri.parse(pattern)).build()
}

/**
 * A null parameter builds the link with no substitutions, leaving any {type} placeholder in the
 * URI as it is.
 */
public fun Fragment.navigateToDeepLink(deeplink: Int, parameter: String?) {
    val navController = findNavController()
    if (parameter == null) {
        navController.navigate(requireContext().buildDeepLink(deeplink))
    } else {
        navController.navigate(requireContext().buildDeepLink(deeplink, NamedParam("type", parameter)))
    }
}

private fun String.encodeParam(): String {
    return URLEncoder.encode(this, "utf-8")
}
