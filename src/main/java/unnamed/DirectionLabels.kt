package unnamed

import com.lansanor.android.emsp.R

/**
 * The labels of the [CompassDirection]s the solar panels can face.
 */
object DirectionLabels {
    val north = R.string.north_orientation
    val northEast = R.string.north_east_orientation
    val east = R.string.east_orientation
    val southEast = R.string.south_east_orientation
    val south = R.string.south_orientation
    val southWest = R.string.south_west_orientation
    val west = R.string.west_orientation
    val northWest = R.string.north_west_orientation
}

/**
 * The icons of the [CompassDirection]s the solar panels can face.
 */
object DirectionIcons {
    val north = R.drawable.ic_direction_north
    val northEast = R.drawable.ic_direction_north_east
    val east = R.drawable.ic_direction_east
    val southEast = R.drawable.ic_direction_south_east
    val south = R.drawable.ic_direction_south
    val southWest = R.drawable.ic_direction_south_west
    val west = R.drawable.ic_direction_west
    val northWest = R.drawable.ic_direction_north_west
}
