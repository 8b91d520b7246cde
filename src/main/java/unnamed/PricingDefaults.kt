/*
 * Defines fifteen text styles. Each is built from the shared base style, with its font family,
 * weight, size, line height and letter spacing taken from the matching numbered TypographyTokens
 * getters. All fifteen are computed once, in declaration order, when the object is first accessed.
 */
package unnamed

object PricingDefaults {

    /**
     * baseStyle() is called afresh for this preset, and only the five typography arguments are
     * passed to copy, so every other property comes from the base style.
     */
    val preset1: TextStyle3 = TextStyleDefaults.baseStyle().copy(
        fontFamily = TypographyTokens.INSTANCE.preset1FontFamily(),
        fontWeight = TypographyTokens.INSTANCE.preset1FontWeight(),
        fontSize = TypographyTokens.INSTANCE.preset1FontSize(),
        lineHeight = TypographyTokens.INSTANCE.preset1LineHeight(),
        letterSpacing = TypographyTokens.INSTANCE.preset1LetterSpacing()
    )

    /**
     * Same recipe as preset1, with all five values read from the preset2 getters instead.
     */
    val preset2: TextStyle3 = TextStyleDefaults.baseStyle().copy(
        fontFamily = TypographyTokens.INSTANCE.preset2FontFamily(),
        fontWeight = TypographyTokens.INSTANCE.preset2FontWeight(),
        fontSize = TypographyTokens.INSTANCE.preset2FontSize(),
        lineHeight = TypographyTokens.INSTANCE.preset2LineHeight(),
        letterSpacing = TypographyTokens.INSTANCE.preset2LetterSpacing()
    )

    /**
     * Uses the preset3 family, weight, size, line height and letter spacing; no other argument is
     * passed to copy.
     */
    val preset3: TextStyle3 = TextStyleDefaults.baseStyle().copy(
        fontFamily = TypographyTokens.INSTANCE.preset3FontFamily(),
        fontWeight = TypographyTokens.INSTANCE.preset3FontWeight(),
        fontSize = TypographyTokens.INSTANCE.preset3FontSize(),
        lineHeight = TypographyTokens.INSTANCE.preset3LineHeight(),
        letterSpacing = TypographyTokens.INSTANCE.preset3LetterSpacing()
    )

    /**
     * Each preset reads only its own numbered getters, so editing this one leaves the other
     * presets untouched.
     */
    val preset4: TextStyle3 = TextStyleDefaults.baseStyle().copy(
        fontFamily = TypographyTokens.INSTANCE.preset4FontFamily(),
        fontWeight = TypographyTokens.INSTANCE.preset4FontWeight(),
        fontSize = TypographyTokens.INSTANCE.preset4FontSize(),
        lineHeight = TypographyTokens.INSTANCE.preset4LineHeight(),
        letterSpacing = TypographyTokens.INSTANCE.preset4LetterSpacing()
    )

    /**
     * Built from the preset5 getters; pairing a getter with the wrong number here would mix the
     * typography of two presets.
     */
    val preset5: TextStyle3 = TextStyleDefaults.baseStyle().copy(
        fontFamily = TypographyTokens.INSTANCE.preset5FontFamily(),
        fontWeight = TypographyTokens.INSTANCE.preset5FontWeight(),
        fontSize = TypographyTokens.INSTANCE.preset5FontSize(),
        lineHeight = TypographyTokens.INSTANCE.preset5LineHeight(),
        letterSpacing = TypographyTokens.INSTANCE.preset5LetterSpacing()
    )

    /**
     * Takes all five typography values from the preset6 getters on top of a fresh base style.
     */
    val preset6: TextStyle3 = TextStyleDefaults.baseStyle().copy(
        fontFamily = TypographyTokens.INSTANCE.preset6FontFamily(),
        fontWeight = TypographyTokens.INSTANCE.preset6FontWeight(),
        fontSize = TypographyTokens.INSTANCE.preset6FontSize(),
        lineHeight = TypographyTokens.INSTANCE.preset6LineHeight(),
        letterSpacing = TypographyTokens.INSTANCE.preset6LetterSpacing()
    )

    /**
     * Same five overrides as the others, drawn from the preset7 getters.
     */
    val preset7: TextStyle3 = TextStyleDefaults.baseStyle().copy(
        fontFamily = TypographyTokens.INSTANCE.preset7FontFamily(),
        fontWeight = TypographyTokens.INSTANCE.preset7FontWeight(),
        fontSize = TypographyTokens.INSTANCE.preset7FontSize(),
        lineHeight = TypographyTokens.INSTANCE.preset7LineHeight(),
        letterSpacing = TypographyTokens.INSTANCE.preset7LetterSpacing()
    )

    /**
     * Font family, weight, size, line height and letter spacing all come from the preset8 token
     * getters.
     */
    val preset8: TextStyle3 = TextStyleDefaults.baseStyle().copy(
        fontFamily = TypographyTokens.INSTANCE.preset8FontFamily(),
        fontWeight = TypographyTokens.INSTANCE.preset8FontWeight(),
        fontSize = TypographyTokens.INSTANCE.preset8FontSize(),
        lineHeight = TypographyTokens.INSTANCE.preset8LineHeight(),
        letterSpacing = TypographyTokens.INSTANCE.preset8LetterSpacing()
    )

    /**
     * Built like the earlier presets, but with every value read from the preset9 getters.
     */
    val preset9: TextStyle3 = TextStyleDefaults.baseStyle().copy(
        fontFamily = TypographyTokens.INSTANCE.preset9FontFamily(),
        fontWeight = TypographyTokens.INSTANCE.preset9FontWeight(),
        fontSize = TypographyTokens.INSTANCE.preset9FontSize(),
        lineHeight = TypographyTokens.INSTANCE.preset9LineHeight(),
        letterSpacing = TypographyTokens.INSTANCE.preset9LetterSpacing()
    )

    /**
     * Each of the five copy arguments reads the preset10 getters of TypographyTokens.INSTANCE.
     */
    val preset10: TextStyle3 = TextStyleDefaults.baseStyle().copy(
        fontFamily = TypographyTokens.INSTANCE.preset10FontFamily(),
        fontWeight = TypographyTokens.INSTANCE.preset10FontWeight(),
        fontSize = TypographyTokens.INSTANCE.preset10FontSize(),
        lineHeight = TypographyTokens.INSTANCE.preset10LineHeight(),
        letterSpacing = TypographyTokens.INSTANCE.preset10LetterSpacing()
    )

    /**
     * Uses the preset11 token getters for all five overridden properties.
     */
    val preset11: TextStyle3 = TextStyleDefaults.baseStyle().copy(
        fontFamily = TypographyTokens.INSTANCE.preset11FontFamily(),
        fontWeight = TypographyTokens.INSTANCE.preset11FontWeight(),
        fontSize = TypographyTokens.INSTANCE.preset11FontSize(),
        lineHeight = TypographyTokens.INSTANCE.preset11LineHeight(),
        letterSpacing = TypographyTokens.INSTANCE.preset11LetterSpacing()
    )

    /**
     * Takes its family, weight, size, line height and letter spacing from the preset12 getters.
     */
    val preset12: TextStyle3 = TextStyleDefaults.baseStyle().copy(
        fontFamily = TypographyTokens.INSTANCE.preset12FontFamily(),
        fontWeight = TypographyTokens.INSTANCE.preset12FontWeight(),
        fontSize = TypographyTokens.INSTANCE.preset12FontSize(),
        lineHeight = TypographyTokens.INSTANCE.preset12LineHeight(),
        letterSpacing = TypographyTokens.INSTANCE.preset12LetterSpacing()
    )

    /**
     * Same recipe again, with values drawn from the preset13 getters.
     */
    val preset13: TextStyle3 = TextStyleDefaults.baseStyle().copy(
        fontFamily = TypographyTokens.INSTANCE.preset13FontFamily(),
        fontWeight = TypographyTokens.INSTANCE.preset13FontWeight(),
        fontSize = TypographyTokens.INSTANCE.preset13FontSize(),
        lineHeight = TypographyTokens.INSTANCE.preset13LineHeight(),
        letterSpacing = TypographyTokens.INSTANCE.preset13LetterSpacing()
    )

    /**
     * All five overrides come from the preset14 getters; any other property is inherited from
     * baseStyle().
     */
    val preset14: TextStyle3 = TextStyleDefaults.baseStyle().copy(
        fontFamily = TypographyTokens.INSTANCE.preset14FontFamily(),
        fontWeight = TypographyTokens.INSTANCE.preset14FontWeight(),
        fontSize = TypographyTokens.INSTANCE.preset14FontSize(),
        lineHeight = TypographyTokens.INSTANCE.preset14LineHeight(),
        letterSpacing = TypographyTokens.INSTANCE.preset14LetterSpacing()
    )

    /**
     * The last preset, built from the preset15 getters; it is initialized after all the others.
     */
    val preset15: TextStyle3 = TextStyleDefaults.baseStyle().copy(
        fontFamily = TypographyTokens.INSTANCE.preset15FontFamily(),
        fontWeight = TypographyTokens.INSTANCE.preset15FontWeight(),
        fontSize = TypographyTokens.INSTANCE.preset15FontSize(),
        lineHeight = TypographyTokens.INSTANCE.preset15LineHeight(),
        letterSpacing = TypographyTokens.INSTANCE.preset15LetterSpacing()
    )
}
