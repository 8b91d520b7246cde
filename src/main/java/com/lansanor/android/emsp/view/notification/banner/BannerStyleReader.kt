/*
 * Reads a banner's message, action text, colors and icon from styled attributes and packs them
 * into one value object. For anything unset, it falls back to app default texts, colors and icon.
 */
package com.lansanor.android.emsp.view.notification.banner

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import unnamed.BannerAttrs
import unnamed.BannerColorRes
import unnamed.BannerStyleAttr
import androidx.core.content.ContextCompat
import unnamed.DefaultBannerIcon

class BannerStyleReader {

    /**
     * The lookup order is explicit XML attributes, then the theme's elliBannerStyle, then
     * styleResId. styleResId is used only when the theme does not set that attribute.
     */
    fun readStyle(attrs: AttributeSet?, context: Context, styleResId: Int): StyleAttrs =
        context.obtainStyledAttributes(
            attrs,
            BannerAttrs.ElliBannerView,
            BannerStyleAttr.elliBannerStyle,
            styleResId
        ).run {
            // The finally block recycles the typed array even when the icon lookup throws.
            try {
                val messageText = getString(BannerAttrs.ElliBannerView_elli_emsp_message_text) ?: "Default"
                val actionText = getString(BannerAttrs.ElliBannerView_elli_emsp_action_text) ?: "Default"
                val bannerColorInt = getColor(
                    BannerAttrs.ElliBannerView_elli_emsp_banner_color,
                    ContextCompat.getColor(context, BannerColorRes.banner_background)
                )
                val contentColorInt = getColor(
                    BannerAttrs.ElliBannerView_elli_emsp_content_color,
                    ContextCompat.getColor(context, BannerColorRes.banner_foreground)
                )

                // A missing icon attribute falls back to the default drawable. If that also fails
                // to load, error throws IllegalStateException.
                val icon = getDrawable(BannerAttrs.ElliBannerView_elli_emsp_icon)
                    ?: ContextCompat.getDrawable(context, DefaultBannerIcon.ic_banner_fallback)
                    ?: error("Not found")

                StyleAttrs(
                    messageText = messageText,
                    actionText = actionText,
                    bannerColorInt = bannerColorInt,
                    contentColorInt = contentColorInt,
                    icon = icon
                )
            } finally {
                recycle()
            }
        }

    /**
     * actionText is nullable even though readStyle always fills it. applyStyle hides the action
     * button when it is null or blank.
     */
    data class StyleAttrs(
        val messageText: String,
        val actionText: String?,
        @ColorInt
        val bannerColorInt: Int,

        @ColorInt
        val contentColorInt: Int,
        val icon: Drawable
    )
}
