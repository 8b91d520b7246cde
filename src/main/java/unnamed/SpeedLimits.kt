package unnamed

/**
 * The charging speeds (kW) of the filter's speed slider, one per step. The first is the lowest
 * minimum, the last the highest maximum.
 */
val speedLimits: List<Float> = listOf(0f, 11f, 22f, 50f, 100f, 150f, 350f)
