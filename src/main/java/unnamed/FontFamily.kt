/*
 * Wraps the given ConfigProvider values, in order, as a list in ThemeDefaultsImpl.
 */
package unnamed

fun fontFamilyOf(vararg fonts: ConfigProvider): ThemeDefaults {
    return ThemeDefaultsImpl(fonts.toList())
}
