/*
 * Generates the theme's placeholder colours; each swatch is computed once, from its number alone,
 * when the object is first used.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The palette [ThemeColors] names its colours from: plain placeholder colours, swatch n at hue
 * n * 47 degrees, so neighbouring swatches tell apart.
 */
object ColorPalette {
    val swatchOne = swatch(1)
    val swatchTwo = swatch(2)
    val swatchThree = swatch(3)
    val swatchFour = swatch(4)
    val swatchFive = swatch(5)
    val swatchSix = swatch(6)
    val swatchSeven = swatch(7)
    val swatchEight = swatch(8)
    val swatchNine = swatch(9)
    val swatchTen = swatch(10)
    val swatchEleven = swatch(11)
    val swatchTwelve = swatch(12)
    val swatchThirteen = swatch(13)
    val swatchFifteen = swatch(15)
    val swatchSixteen = swatch(16)
    val swatchSeventeen = swatch(17)
    val swatchEighteen = swatch(18)
    val swatchNineteen = swatch(19)
    val swatchTwenty = swatch(20)
    val swatchTwentyOne = swatch(21)
    val swatchTwentyTwo = swatch(22)
    val swatchTwentyThree = swatch(23)
    val swatchTwentyFour = swatch(24)
    val swatchTwentySeven = swatch(27)
    val swatchTwentyEight = swatch(28)
    val swatchTwentyNine = swatch(29)
    val swatchThirty = swatch(30)
    val swatchThirtyOne = swatch(31)
    val swatchThirtyTwo = swatch(32)
    val swatchThirtyThree = swatch(33)
    val swatchThirtyFour = swatch(34)
    val swatchThirtyFive = swatch(35)
    val swatchThirtySix = swatch(36)
    val swatchThirtySeven = swatch(37)
    val swatchThirtyEight = swatch(38)
    val swatchThirtyNine = swatch(39)
    /**
     * Because 47 and 360 share no factor, every swatch number from 1 to 40 gets its own hue.
     */
    val swatchForty = swatch(40)

    /**
     * The hue is number * 47 taken mod 360, which keeps it in the 0-360 range of Color.hsv; swatch
     * 8, for example, gives 376 % 360 = 16 degrees. Saturation 0.55 and value 0.75 are fixed, so
     * only the hue changes.
     */
    private fun swatch(number: Int): Color = Color.hsv((number * 47 % 360).toFloat(), 0.55f, 0.75f)
}
