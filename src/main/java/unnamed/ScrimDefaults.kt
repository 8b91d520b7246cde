/*
 * Supplies the scrim color role through a getter over a fixed value.
 */
package unnamed

public object ScrimDefaults {

    public fun getScrim(): ColorRole = scrimStyle
    private val scrimStyle: ColorRole = ColorRole.Scrim
}
