package unnamed

import androidx.annotation.ColorRes

/**
 * The Plug & Charge state line of the VIN step: its [text] and the color of text and icon.
 */
data class PlugAndChargeStatus(
    val text: UiText,
    @ColorRes val colorRes: Int
)
