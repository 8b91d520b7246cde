/*
 * Reads an illustration resource and an icon resource from XML attributes and shows one of them
 * depending on a fixed illustration type. Because that type is always Elli, only an illustration
 * id other than -1 is ever displayed, and the icon setter never changes the image.
 */
package com.lansanor.android.emsp.view_legacy

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import unnamed.ChargeSessionEvent
import unnamed.ViewStyleables

/**
 * Image view with resId for elli.
 */
class IllustrationImageView(context: Context, attrs: AttributeSet) :
    AppCompatImageView(context, attrs) {

    /**
     * Declared before init, so it is already set when the setters run there.
     */
    private val illustrationType: ChargeSessionEvent.Type = ChargeSessionEvent.Type.Elli

    var illustrationResId: Int = -1
        set(value) {
            field = value
            // -1 is the default passed to getResourceId, so a missing attribute leaves the image
            // untouched.
            if (illustrationType == ChargeSessionEvent.Type.Elli && value != -1) {
                setImageResource(value)
            }
        }

    var iconResId: Int = -1
        set(value) {
            field = value
            if (illustrationType != ChargeSessionEvent.Type.Elli) {
                setImageResource(value)
            }
        }

    init {
        context.theme.obtainStyledAttributes(attrs, ViewStyleables.IllustrationImageView, 0, 0).apply {
            try {
                illustrationResId = getResourceId(ViewStyleables.IllustrationImageView_illustration, -1)
                iconResId = getResourceId(ViewStyleables.IllustrationImageView_icon, -1)
            } finally {
                recycle()
            }
        }
    }
}
