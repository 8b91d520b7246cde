package unnamed

import androidx.fragment.app.FragmentActivity
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView

fun createBanner(activity: FragmentActivity) =
    attachBanner(activity)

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
