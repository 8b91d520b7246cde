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
 * The icons of the [CompassDirection]s the solar panels can face: the dir_* arrows, as PVOrientation's.
 */
object DirectionIcons {
    val north = ChipStyleIds.dir_n
    val northEast = ChipStyleIds.dir_ne
    val east = ChipStyleIds.dir_e
    val southEast = ChipStyleIds.dir_se
    val south = ChipStyleIds.dir_s
    val southWest = ChipStyleIds.dir_sw
    val west = ChipStyleIds.dir_w
    val northWest = ChipStyleIds.dir_nw
}
