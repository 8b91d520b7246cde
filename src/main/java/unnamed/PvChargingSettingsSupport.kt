package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.CompoundButton
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.view.forEach
import androidx.fragment.app.Fragment
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.material.color.MaterialColors
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow

/** Drawables used as icons, by the names the screens use. */
object IconIds {
    val ic_error = R.drawable.ic_error
}

/** Tints the toolbar's menu icons and overflow icon with the theme's text colour on the surface. */
fun Toolbar.applyMenuColorStyle() {
    val color = MaterialColors.getColor(this, com.google.android.material.R.attr.colorOnSurface)
    menu.forEach { it.icon?.setTintList(ColorStateList.valueOf(color)) }
    overflowIcon?.setTint(color)
}

/** Shows [progressBar] while [flow] holds true, hides it (GONE) otherwise. */
fun Fragment.bindLoadingProgress(flow: Flow<Boolean>, progressBar: ProgressBar) = bindVisibility(flow, progressBar)

/** The deep link of the string resource [resId] for the charger [chargerId] ("{chargerId}" in it). */
fun deepLinkRequest(context: Context, resId: Int, chargerId: ChargerId): NavDeepLinkRequest =
    context.buildDeepLink(resId, NamedParam("chargerId", chargerId.value))

/** Calls [onChange] with the new checked state whenever the user checks or unchecks the button (not when code sets it). */
fun CompoundButton.doOnCheckedChange(onChange: (Boolean) -> Unit) =
    setOnClickListener { onChange(isChecked) }

/** Directions to the alert dialog with [title], [message], one [button] and the drawable [icon]. */
fun errorDialogDeepLinkRequest(context: Context, title: String, message: String, button: String, icon: Int): NavDirections =
    object : NavDirections {
        override val actionId: Int = R.id.alertCustomDialog
        override val arguments: Bundle =
            AlertCustomDialogArgs(titleText = title, descriptionText = message, buttonText = button, icon = icon).toBundle()
    }

/** A dialog that explains a setting with [message]. */
class InfoDialogRequest(val message: UiText)

/** Opens the dialog of [request], with an OK button. */
fun Fragment.processResult(request: InfoDialogRequest) {
    findNavController().navigate(
        errorDialogDeepLinkRequest(requireContext(), "", request.message.resolve(requireContext()), getString(R.string.dialog_button_ok), 0)
    )
}
