package unnamed

/**
 * A plain Float, unlike the HalfFloat constants below.
 */
val HALF = 0.5f
private val ONE = HalfFloat.fromFloat(1.0f)
private val NEG_ONE = HalfFloat.fromFloat(-1.0f)
