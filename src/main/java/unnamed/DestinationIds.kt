package unnamed

/**
 * Navigation destination ids: each one is the R.id entry of the same name.
 */
object DestinationIds {
    const val CAME_FROM = R.id.CAME_FROM
}
