/*
 * Custom frame layout that inflates a loading layout into itself and shows one line of text. The
 * text can come from the XML message attribute at construction, or be set later through the
 * message property.
 */
package com.lansanor.android.emsp.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import unnamed.LoadingViewAttrs
import unnamed.LoadingViewBinding

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Declared above init, so the binding already exists when init assigns message.
     */
    private val binding = LoadingViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            LoadingViewAttrs.LoadingView,
            0,
            0
        ).run {
            try {
                // If the attribute is missing, the message is empty rather than null.
                message = getString(LoadingViewAttrs.LoadingView_message) ?: ""
            } finally {
                recycle()
            }
        }
    }

    var message: CharSequence
        get() = binding.message.text
        set(value) {
            binding.message.text = value
        }
}
