/*
 * Extension functions that convert color spaces both ways through ColorSpaceBridge.
 */
package unnamed

import android.graphics.ColorSpace

fun ComposeColorSpace.toAndroidColorSpace(): ColorSpace = ColorSpaceBridge.toAndroid(this)

fun ColorSpace.toComposeColorSpace(): ComposeColorSpace = ColorSpaceBridge.toCompose(this)
