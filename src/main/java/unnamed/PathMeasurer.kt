package unnamed

/**
 * Encapsulates operations for measuring paths, for example to calculate their total length or retrieve part of a
 * path between two points on it.
 */
interface PathMeasurer {
    /**
     * Assigns a path to this instrument.
     * @param path the path to measure.
     * @param forceClosed whether or not the [path] should be considered as closed for measurement.
     */
    fun setPath(path: Path2?, forceClosed: Boolean)

    /**
     * Length of the path assigned to this instrument. See [setPath].
     */
    val length: Float

    /**
     * Retrieves part of the current assigned path between [startDistance] and [stopDistance] and adds it to
     * the provided [destination] path.
     *
     * @param startDistance distance from the beginning of the path to the start point of the extracted path segment
     * @param stopDistance distance from the beginning of the path to the end point of the extracted path segment
     * @param destination path to add the points of the extracted segment to.
     * @param startWithMoveTo whether the added segment should start with a move to its first point.
     *
     * @return whether a segment was retrieved.
     */
    fun getSegment(
        startDistance: Float,
        stopDistance: Float,
        destination: Path2?,
        startWithMoveTo: Boolean
    ): Boolean
}
