/*
 * Shared theme tokens: two colors from the theme defaults and three typography styles, each built
 * once when first accessed.
 */
package unnamed

object AppThemeTokens {

    val primaryColor: ThemeColor = ThemeDefaults.themeColor()
    val secondaryColor: ThemeColor = ThemeDefaults.themeColor()

    private val displayStyle: TypographyTokens = TypographyTokens.display()
    val bodyStyle: TypographyTokens = TypographyTokens.body()
    val labelStyle: TypographyTokens = TypographyTokens.label()
}
