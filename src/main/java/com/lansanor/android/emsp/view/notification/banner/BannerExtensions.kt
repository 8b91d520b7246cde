/*
 * Fragment helpers that pass banner show and hide requests to the hosting activity, plus a mapping
 * from each banner severity to a style resource.
 */
package com.lansanor.android.emsp.view.notification.banner

import androidx.annotation.StyleRes
import androidx.fragment.app.Fragment
import unnamed.BannerActivity
import unnamed.SeverityIconRes

/**
 * requireActivity throws if there is no host, and the cast throws ClassCastException if the host
 * is not a BannerActivity.
 */
fun Fragment.showBanner(content: ElliBannerView.Content) {
    (requireActivity() as BannerActivity).showBanner(content)
}

fun Fragment.dismissBanner(bannerTag: String) {
    (requireActivity() as BannerActivity).hideBanner(bannerTag)
}

/**
 * ElliBannerView.show passes this value to readStyle as the style resource.
 */
@get:StyleRes
val ElliBannerView.Severity.icon: Int
    get() = when (this) {
        ElliBannerView.Severity.Positive -> SeverityIconRes.Emsp_ElliBanner_Severity_Positive
        ElliBannerView.Severity.Error -> SeverityIconRes.Emsp_ElliBanner_Severity_Error
        ElliBannerView.Severity.Warning -> SeverityIconRes.Emsp_ElliBanner_Severity_Warning
        ElliBannerView.Severity.Info -> SeverityIconRes.Emsp_ElliBanner_Severity_Info
    }
