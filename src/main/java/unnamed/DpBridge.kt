package unnamed

import androidx.compose.ui.unit.Dp

/**
 * Conversion is left to Dp; f is passed on unchecked.
 */
public fun toDp(f : kotlin.Float) : Dp {
    return Dp(f)
}
