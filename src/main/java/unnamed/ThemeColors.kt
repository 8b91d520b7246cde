/*
 * Gathers colors from ColorPalette under one object. Most public names read the ColorPalette entry
 * with the same name, but some do not. swatchFourteen reads swatchSeven, and both swatchTwentyFive
 * and swatchTwentySix read swatchOne. Callers of those names get a repeated color, not a separate
 * palette entry.
 */
package unnamed

object ThemeColors {
    /**
     * Every value is read from ColorPalette once, in declaration order, when ThemeColors is first
     * accessed, so each holds whatever ColorPalette returned at that moment.
     */
    val swatchOne = ColorPalette.swatchOne
    val swatchTwo = ColorPalette.swatchTwo
    val swatchThree = ColorPalette.swatchThree
    val swatchFour = ColorPalette.swatchFour
    val swatchFive = ColorPalette.swatchFive
    val swatchSix = ColorPalette.swatchSix
    val swatchSeven = ColorPalette.swatchSeven
    val swatchEight = ColorPalette.swatchEight
    val swatchNine = ColorPalette.swatchNine
    val swatchTen = ColorPalette.swatchTen
    val swatchEleven = ColorPalette.swatchEleven
    private val swatchElevenAlias = ColorPalette.swatchEleven
    private val swatchThirtySix = ColorPalette.swatchThirtySix
    val swatchTwelve = ColorPalette.swatchTwelve
    val swatchThirteen = ColorPalette.swatchThirteen
    private val swatchThirteenAlias = ColorPalette.swatchThirteen
    private val swatchThirtySeven = ColorPalette.swatchThirtySeven
    /**
     * Holds the same value as swatchSeven, so any change to ColorPalette.swatchSeven affects both
     * names.
     */
    val swatchFourteen = ColorPalette.swatchSeven
    val swatchFifteen = ColorPalette.swatchFifteen
    val swatchSixteen = ColorPalette.swatchSixteen
    val swatchSeventeen = ColorPalette.swatchSeventeen
    private val swatchSeventeenAlias = ColorPalette.swatchSeventeen
    private val swatchThirtyEight = ColorPalette.swatchThirtyEight
    val swatchEighteen = ColorPalette.swatchEighteen
    val swatchNineteen = ColorPalette.swatchNineteen
    val swatchTwenty = ColorPalette.swatchTwenty
    val swatchTwentyOne = ColorPalette.swatchTwentyOne
    private val swatchTwentyOneAlias = ColorPalette.swatchTwentyOne
    private val swatchFiveAlias = ColorPalette.swatchFive
    val swatchTwentyTwo = ColorPalette.swatchTwentyTwo
    val swatchTwentyThree = ColorPalette.swatchTwentyThree
    val swatchTwentyFour = ColorPalette.swatchTwentyFour
    private val swatchTwentyFourAlias = ColorPalette.swatchTwentyFour
    private val swatchThirtyNine = ColorPalette.swatchThirtyNine
    /**
     * Holds the same value as swatchOne, as does swatchTwentySix below, so all three follow
     * ColorPalette.swatchOne.
     */
    val swatchTwentyFive = ColorPalette.swatchOne
    val swatchTwentySix = ColorPalette.swatchOne
    val swatchTwentySeven = ColorPalette.swatchTwentySeven
    val swatchTwentyEight = ColorPalette.swatchTwentyEight
    val swatchTwentyNine = ColorPalette.swatchTwentyNine
    val swatchThirty = ColorPalette.swatchThirty
    val swatchThirtyOne = ColorPalette.swatchThirtyOne
    val swatchThirtyTwo = ColorPalette.swatchThirtyTwo
    private val swatchTwentyAlias = swatchTwenty
    val swatchThirtyThree = ColorPalette.swatchThirtyThree
    val swatchThirtyFour = ColorPalette.swatchThirtyFour
    val swatchThirtyFive = ColorPalette.swatchThirtyFive
    private val swatchThirtyFiveAlias = ColorPalette.swatchThirtyFive
    private val swatchForty = ColorPalette.swatchForty
}
