package unnamed

import com.lansanor.android.emsp.view.notification.banner.ElliBannerView

/**
 * An activity that hosts the in-app banner: fragments show and hide banners through it.
 */
interface BannerActivity {

    fun showBanner(content: ElliBannerView.Content)

    fun hideBanner(bannerTag: String)
}
