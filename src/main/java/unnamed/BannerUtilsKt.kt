package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import com.lansanor.android.emsp.view.notification.banner.showBanner

fun createBanner(activity: FragmentActivity) =
    attachBanner(activity)

/** The confirmation that a privacy choice was saved on the device, as the settings screen shows it. */
fun Fragment.createBanner() = showBanner(ElliBannerView.Content.create(R.string.settings_saved))

/**
 * Shows the generic connection-failure banner on the activity, then returns the same content
 * instance.
 */
private fun attachBanner(activity: FragmentActivity): ElliBannerView.Content {
    val bannerView = ElliBannerView.Content.create(
        R.string.title_err_generic_message_300s_connection_failed,
        args = arrayOf(),
    )
    (activity as BannerActivity).showBanner(bannerView)
    return bannerView
}
