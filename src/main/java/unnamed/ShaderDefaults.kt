/*
 * Supplies decal as the default tile mode, in both the Compose form and the Android shader form.
 */
package unnamed

import android.graphics.Shader
import androidx.compose.ui.graphics.TileMode as ShaderTileMode

internal object ShaderDefaults {
  val defaultTileMode: ShaderTileMode
    get() = ShaderTileMode.Decal
  val nativeDecalTileMode: Shader.TileMode
    get() = Shader.TileMode.DECAL
}
