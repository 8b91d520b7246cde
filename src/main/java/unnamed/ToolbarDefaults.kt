/*
 * Holds fixed default tokens for a toolbar's container, title, navigation icon and action icons:
 * colour roles, sizes, elevation, shape and text style.
 */
package unnamed

object ToolbarDefaults {
    val containerColor: ColorRole = ColorRole.Surface
    val containerElevation: Dp = TonalElevation.base
    val containerHeight: Dp = Dp(112.0F)
    val containerShape: ShapeKey = ShapeKey.CornerNone
    val containerSurfaceTint: ColorRole = ColorRole.SurfaceTint

    val titleColor: ColorRole = ColorRole.OnSurface
    val titleTextStyle: TextStyle2 = TextStyle2.HeadlineSmall

    val navigationIconSize: Dp = Dp(24f)
    val navigationIconColor: ColorRole = ColorRole.OnSurfaceVariant

    val actionIconSize: Dp = Dp(24f)
    /**
     * Reuses titleColor, so action icons always match the title colour.
     */
    val actionIconColor: ColorRole = titleColor
}
