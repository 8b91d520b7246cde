package unnamed

/**
 * Centers and size are each carried in a single Long rather than separate coordinates.
 */
interface Magnifier {

    /** Updates the magnifier for the given centers and zoom. */
    fun update(sourceCenter: Long, magnifierCenter: Long, zoom: Float)

    /** Size of the magnifier. */
    val size: Long

    fun show()

    fun dismiss()
}
