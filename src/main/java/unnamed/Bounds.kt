package unnamed

/**
 * Utility class to save the Android bounds
 */
class Bounds(
    val left: Int,
    private val width: Int,
    val height: Int
)
