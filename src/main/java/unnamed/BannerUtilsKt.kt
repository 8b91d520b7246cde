package unnamed

import androidx.fragment.app.i
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import com.lansanor.android.emsp.view.notification.banner.showBanner

fun createBanner(activity: i) =
    attachBanner(activity)

/**
 * Shows the generic connection-failure banner on the activity, then returns the same content
 * instance.
 */
private fun attachBanner(activity: i): ElliBannerView.Content {
    val bannerView = ElliBannerView.Content.create(
        Res.string.title_err_generic_message_300s_connection_failed,
        args = arrayOf(),
    )
    activity.showBanner(bannerView)
    return bannerView
}
