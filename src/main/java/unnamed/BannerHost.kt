package unnamed

import com.lansanor.android.emsp.view.notification.banner.ElliBannerView

/**
 * Interface for objects that can show or hide banners
 */
interface BannerHost {
    /**
     * Show the banner as described by [content]
     */
    fun showBanner(content: ElliBannerView.Content)

    /**
     * Hide the banner with a [bannerTag].
     */
    fun hideBanner(bannerTag: String = "")
}
