/*
 * Groups five Compose Shape values under one object, each taken unchanged from the matching
 * ColorSpaceTokens entry.
 */
package unnamed

import androidx.compose.ui.graphics.Shape

object ColorSpaces {

    val colorSpaceB: Shape = ColorSpaceTokens.ColorSpaceB

    val colorSpaceC: Shape = ColorSpaceTokens.ColorSpaceC

    val colorSpaceD: Shape = ColorSpaceTokens.ColorSpaceD

    val colorSpaceE: Shape = ColorSpaceTokens.ColorSpaceE

    val colorSpaceF: Shape = ColorSpaceTokens.ColorSpaceF
}
