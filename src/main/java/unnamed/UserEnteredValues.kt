package unnamed

/**
 * All three fields are optional and default to null.
 */
data class UserEnteredValues(
    val capacity: Float? = null,
    val orientation: CompassDirection? = null,
    val angle: Int? = null,
)
