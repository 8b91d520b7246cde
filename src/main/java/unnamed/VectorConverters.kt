/*
 * Provides, for a target color space, a two-way mapping between Compose colors and four-component
 * vectors, computed in ColorSpaces.interpolationSpace.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpace

/**
 * Going to a vector puts alpha in v1 and red, green and blue in v2 to v4. Going back clamps v1 and
 * v2 to 0..1 and v3 and v4 to -0.5..0.5, then converts the result to colorSpace. For example,
 * (1.2, 0.3, 0.7, -0.1) gives alpha 1.0, red 0.3, green 0.5 and blue -0.1.
 */
private val colorConverterFactory: (ColorSpace) -> BidirectionalMapper<Color, Vector4> = { colorSpace ->
    BidirectionalMappers.create(
        convertToVector = { color ->
            val convertedColor = color.convertColorSpace(ColorSpaces.interpolationSpace)

            val colorRed: Float
            colorRed = convertedColor.redComponent

            val colorGreen: Float
            colorGreen = convertedColor.greenComponent

            val colorBlue: Float
            colorBlue = convertedColor.blueComponent

            val colorAlpha: Float
            colorAlpha = convertedColor.alphaComponent

            Vector4(
                v1 = colorAlpha,
                v2 = colorRed,
                v3 = colorGreen,
                v4 = colorBlue
            )
        },
        convertFromVector = { vector ->
            val red = vector.v2.coerceIn(0.0f, 1.0f)
            val green = vector.v3.coerceIn(-0.5f, 0.5f)
            val blue = vector.v4.coerceIn(-0.5f, 0.5f)
            val alpha = vector.v1.coerceIn(0.0f, 1.0f)
            val rawColor = ColorUtils.fromComponents(
                red = red,
                green = green,
                blue = blue,
                alpha = alpha,
                colorSpace = ColorSpaces.interpolationSpace
            )
            rawColor.convertColorSpace(colorSpace)
        }
    )
}

/**
 * Every access returns the same factory, and each call with a color space invokes
 * BidirectionalMappers.create again.
 */
val Color.Companion.VectorConverter: (ColorSpace) -> BidirectionalMapper<Color, Vector4>
    get() = colorConverterFactory
