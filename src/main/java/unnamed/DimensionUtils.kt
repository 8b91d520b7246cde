package unnamed

/**
 * Sizes in the packed form some files of this package read them in ([ListLayoutSpec]).
 */
object DimensionUtils {

    /** The packed value of a zero size (`IntSize.Zero`): width and height 0. */
    fun zero(): Long = 0L
}
