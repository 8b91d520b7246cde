/*
 * Picks a BrokenLinkConfig from a URI and an optional package name, then shows an
 * AlertCustomDialog whose text depends on that config. Before showing the dialog it registers
 * fragment result listeners. A positive click on an AppLink dialog opens the store page for its
 * package. A SUPPORT tag click in the dialog's HTML navigates to the support deep link.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import com.lansanor.charging.dialog.AlertCustomDialog
import unnamed.R.drawable
import unnamed.R.string

internal fun createConfig(uriString: String, packageName: String?): BrokenLinkConfig {
    return when {
        packageName != null -> BrokenLinkConfig.AppLink(uriString, packageName)
        uriString.startsWith("https://") -> BrokenLinkConfig.AppLink(uriString, "com.android.chrome")
        else -> BrokenLinkConfig.WebLink(uriString)
    }
}

private fun chromeDialogModel(context: Context) = AlertCustomDialogArgs(
    titleText = context.getString(string.chrome_dialog_title),
    descriptionText = String(),
    secondDescriptionHtml = context.getString(string.chrome_dialog_html),
    buttonText = context.getString(string.chrome_dialog_button),
    shouldShowCloseButton = true,
)

private fun brokenLinkDialogModel(context: Context) = AlertCustomDialogArgs(
    titleText = context.getString(string.broken_link_title),
    descriptionText = context.getString(string.broken_link_message),
    secondDescriptionHtml = context.getString(string.broken_link_html),
    buttonText = context.getString(string.broken_link_button),
    icon = drawable.ic_broken_link,
)

private fun Fragment.openPlayStore(packageName: String) {
    openAppStore(
        fragment = this,
        appStoreUrl = "market://details?id=$packageName",
    ) { exception ->
        openPlayStoreWeb(
            packageName = packageName,
            e = exception,
        )
    }
}

private fun Fragment.openPlayStoreWeb(packageName: String, e: Exception) {
    openUrl(
        fragment = this,
        fallbackUrl = "https://play.google.com/store/apps/details?id=$packageName",
    )
}

internal fun Fragment.showBrokenLinkDialog(config: BrokenLinkConfig) {
    // An AppLink gets the Chrome dialog; WebLink and Missing share the broken-link dialog with its
    // icon.
    val model = when (config) {
        is BrokenLinkConfig.WebLink,
        BrokenLinkConfig.Missing,
        -> brokenLinkDialogModel(requireContext())

        is BrokenLinkConfig.AppLink -> chromeDialogModel(requireContext())
    }
    val dialog = AlertCustomDialog.newInstance(model)

    if (config is BrokenLinkConfig.AppLink) {
        // Only app links react to the positive button; for other configs no click listener is
        // added here.
        setFragmentResultListener("positive_click_event") { _, _ ->
            openPlayStore(config.packageName)
        }
    }

    setFragmentResultListener("html_tag_click") { _, bundle ->
        val htmlTag = BundleUtils.serializable<HtmlTextView.Tag>(bundle, "html_tag")
        // Tags other than SUPPORT are ignored.
        if (htmlTag == HtmlTextView.Tag.SUPPORT) {
            val navController = findNavController()
            navController.navigate(
                requireContext().buildDeepLink(string.support_deep_link)
            )
        }
    }

    // The dialog is added to this fragment's child manager under a fixed tag.
    dialog.show(childFragmentManager, "BROKEN_LINK_DIALOG")
}
