package unnamed

import android.graphics.BlendMode

/**
 * Maps the int value of a Compose blend mode (Clear = 0 up to Luminosity = 28) to the platform
 * [BlendMode] of the same name; both list the modes in the same order. A value outside that range
 * gives SRC_OVER, the mode paints start with.
 */
fun intToComposeBlendMode(mode: Int): BlendMode =
    BlendMode.values().getOrNull(mode) ?: BlendMode.SRC_OVER
