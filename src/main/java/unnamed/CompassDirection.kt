/*
 * Lists the eight compass directions, each with a label resource, an icon resource and a rotation
 * in degrees. toLabel wraps the private label id as UiText.
 */
package unnamed

enum class CompassDirection(
    private val labelResourceId: Int,
    val iconResourceId: Int,
    val degree: Int
) {
    /**
     * Degrees count from South at 0 and rise by 45 through West to North at 180. They fall by 45
     * through East to NorthEast at -135, so every value lies in -135..180.
     */
    North(DirectionLabels.north, DirectionIcons.north, 180),
    NorthEast(DirectionLabels.northEast, DirectionIcons.northEast, -135),
    East(DirectionLabels.east, DirectionIcons.east, -90),
    SouthEast(DirectionLabels.southEast, DirectionIcons.southEast, -45),
    South(DirectionLabels.south, DirectionIcons.south, 0),
    SouthWest(DirectionLabels.southWest, DirectionIcons.southWest, 45),
    West(DirectionLabels.west, DirectionIcons.west, 90),
    NorthWest(DirectionLabels.northWest, DirectionIcons.northWest, 135);

    fun toLabel(): UiText = UiText.ResourceLabel(labelResourceId)
}
