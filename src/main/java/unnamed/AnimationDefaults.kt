/*
 * Supplies a composition-local scale factor, which is 1.0 wherever no provider sets one.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

internal val defaultScale: ProvidableCompositionLocal<Float> = compositionLocalOf { 1.0f }
