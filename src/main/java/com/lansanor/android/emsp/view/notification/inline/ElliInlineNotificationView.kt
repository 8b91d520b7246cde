/*
 * Shows a text notification whose background, text colour and compound-drawable tint follow a
 * severity code, read from an XML attribute during construction or set later from code. Setting
 * severity picks a background drawable and a colour resource. Each of the two private properties
 * applies its resource as soon as it is assigned, so one severity assignment restyles the whole
 * view. Padding, text appearance, vertical centring and drawable spacing are set once in init,
 * before the severity attribute is read.
 */
package com.lansanor.android.emsp.view.notification.inline

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import unnamed.ColorRes
import unnamed.DimenRes
import unnamed.DrawableResources
import unnamed.LoadingViewAttrs
import unnamed.TextStyles
import unnamed.TextViewDrawables

/**
 * Text view that shows an inline notification styled by its severity.
 */
class ElliInlineNotificationView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    companion object

    /**
     * Holds a drawable resource id. Assigning it sets that drawable as the background right away.
     * The 0 initializer does not run the setter, so it is never applied.
     */
    private var notificationBackground: Int = 0
        set(value) {
            field = value
            setBackgroundResource(value)
        }

    /**
     * Resolves the colour resource against the current context and uses that single colour for
     * both the text and the compound drawable tint, so any icons match the text.
     */
    private var contentColorRes: Int = 0
        set(value) {
            field = value
            val contentColor = ContextCompat.getColor(context, value)
            setTextColor(contentColor)
            TextViewDrawables.setDrawablesTint(this, contentColor)
        }

    /**
     * 0 = info, 1 = error, 2 = warning, 3 = success.
     * Any other value is reset to 0 without changing the current style.
     */
    var severity: Int = 0
        set(value) {
            field = value

            when (value) {
                1 -> {
                    notificationBackground = DrawableResources.error_notification_background
                    contentColorRes = ColorRes.on_error_container
                }
                0 -> {
                    notificationBackground = DrawableResources.information_notification_background
                    contentColorRes = ColorRes.on_info_container
                }
                3 -> {
                    notificationBackground = DrawableResources.success_notification_background
                    contentColorRes = ColorRes.on_success_container
                }
                2 -> {
                    notificationBackground = DrawableResources.warning_notification_background
                    contentColorRes = ColorRes.on_warning_container
                }
                else -> {
                    // Example: setting 2 and then 7 leaves the warning background and colour in
                    // place while severity reads back as 0.
                    field = 0
                }
            }
        }

    init {
        resources.run {
            val spacingVertical = getDimensionPixelSize(DimenRes.inline_notification_padding_vertical)
            val spacingHorizontal = getDimensionPixelSize(DimenRes.inline_notification_padding_horizontal)
            setPaddingRelative(spacingHorizontal, spacingVertical, spacingHorizontal, spacingVertical)
        }

        // This runs before severity is read below, so the colour applied through contentColorRes
        // overrides any text colour this appearance defines.
        setTextAppearance(TextStyles.inline_notification)

        gravity = Gravity.CENTER_VERTICAL

        compoundDrawablePadding =
            resources.getDimensionPixelSize(DimenRes.icon_spaces)

        // A view declared without the attribute gets 0 and is still styled as info, because the
        // setter runs for that value too. Recycling in finally releases the typed array even if a
        // setter throws.
        context.theme.obtainStyledAttributes(attrs, LoadingViewAttrs.ElliInlineNotificationView, 0, 0).apply {
            try {
                severity = getInt(LoadingViewAttrs.ElliInlineNotificationView_severity, 0)
            } finally {
                recycle()
            }
        }
    }
}
