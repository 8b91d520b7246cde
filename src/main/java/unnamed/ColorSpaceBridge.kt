package unnamed

import android.graphics.ColorSpace
import androidx.compose.ui.graphics.toAndroidColorSpace as libraryToAndroidColorSpace
import androidx.compose.ui.graphics.toComposeColorSpace as libraryToComposeColorSpace

/**
 * Converts colour spaces between Compose and the platform through the Compose graphics library.
 */
object ColorSpaceBridge {
    fun toAndroid(colorSpace: ComposeColorSpace): ColorSpace = colorSpace.libraryToAndroidColorSpace()

    fun toCompose(colorSpace: ColorSpace): ComposeColorSpace = colorSpace.libraryToComposeColorSpace()
}
