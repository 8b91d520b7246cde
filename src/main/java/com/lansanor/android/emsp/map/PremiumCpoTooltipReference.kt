/*
 * Forwards tooltip animation to the fragment's layout transition; the binding must be a
 * ConstraintLayout, or the cast throws.
 */
package com.lansanor.android.emsp.map

import androidx.constraintlayout.widget.ConstraintLayout

private class PremiumCpoTooltipReference(private val binding: Any) {
    suspend fun animatePremiumCpoTooltip2(force: Boolean) {
        MapFragment.applyLayoutTransition(binding as ConstraintLayout, force)
    }
}
