package unnamed

import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDirections

/*
 * The helpers under the names the new card screen calls them by.
 */

/** The deep link that the string resource [resId] holds. */
fun Context.getDeeplink(resId: Int): NavDeepLinkRequest = buildDeepLink(resId)

/** The toolbar's navigation button goes back on [navController]. */
fun Toolbar.navigateBack(navController: NavController) {
    setNavigationOnClickListener { navController.navigateUp() }
}

/** Swaps the current destination for the one of [directions] ([inclusive]: the current one leaves the back stack). */
fun NavController.replace(directions: NavDirections, inclusive: Boolean) = navigateAndPop(directions, inclusive)

/** Shows [text], or hides the view when there is no text. */
fun TextView.setTextOrGone(text: UiText?) {
    val value = text?.asString(context).orEmpty()
    this.text = value
    isVisible = value.isNotEmpty()
}
