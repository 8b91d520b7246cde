/*
 * Wraps a platform ColorFilter. The companion's create returns a FixedSpec built from a color and
 * a blend mode, which defaults to BlendMode.Default.
 */
package unnamed

import android.graphics.ColorFilter
import androidx.compose.ui.graphics.BlendMode

public open class ColorFilter2(public val nativeColorFilter: ColorFilter) {
    public companion object Factory {
        public fun create(color: Long, blendMode: BlendMode = BlendMode.Default): ColorFilter2 {
            return FixedSpec(color, blendMode)
        }
    }
}
