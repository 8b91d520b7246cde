package com.lansanor.android.emsp.map

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The bar above the map that shows the chosen filters. [refresh] draws it again after the
 * filters changed.
 */
class MapFilterBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun refresh() {
        requestLayout()
        invalidate()
    }
}
