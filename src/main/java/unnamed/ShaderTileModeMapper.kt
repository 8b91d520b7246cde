/*
 * Maps Compose tile modes to platform Shader tile modes, falling back to CLAMP for any other
 * value.
 */
package unnamed

import android.graphics.Shader
import android.os.Build
import androidx.compose.ui.graphics.TileMode as TileModeConstants

fun TileModeConstants.toTileMode(): Shader.TileMode = when (this) {
    TileModeConstants.Clamp -> Shader.TileMode.CLAMP
    TileModeConstants.Repeated -> Shader.TileMode.REPEAT
    TileModeConstants.Mirror -> Shader.TileMode.MIRROR
    // Decal needs Android S (API 31); on older releases it clamps instead, so SDK 30 yields CLAMP.
    TileModeConstants.Decal -> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ShaderDefaults.nativeDecalTileMode
        } else {
            Shader.TileMode.CLAMP
        }
    }

    else -> Shader.TileMode.CLAMP
}
