/*
 * Frame layout that controls its own bottom-sheet behavior through getOrPutBehavior. On first use,
 * the behavior is fetched from the parent layout, cached and configured with a resource peek
 * height and gesture insets ignored. It then starts hidden, so the sheet opens only after
 * collapse() or a drag.
 */
package com.lansanor.android.emsp.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.DimenRes

class StationDetailsBottomSheet(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    fun hide() {
        getOrPutBehavior().state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun collapse() {
        getOrPutBehavior().state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun isExpanded(): Boolean = when (getOrPutBehavior().state) {
        BottomSheetBehavior.STATE_EXPANDED -> true
        else -> false
    }

    /**
     * Collapsed counts as open because the peek-height strip stays on screen.
     */
    fun isOpen(): Boolean = when (getOrPutBehavior().state) {
        BottomSheetBehavior.STATE_EXPANDED,
        BottomSheetBehavior.STATE_COLLAPSED -> true
        else -> false
    }

    fun getOrPutBehavior(): BottomSheetBehavior<FrameLayout> = behavior
        ?: (BottomSheetBehavior.from<FrameLayout>(this@StationDetailsBottomSheet).also {
            it.peekHeight = resources.getDimensionPixelSize(DimenRes.station_details_peek_height)
            it.isGestureInsetBottomIgnored = true
            it.state = BottomSheetBehavior.STATE_HIDDEN
            behavior = it
        })
}
