/*
 * Declares a public float half and two private HalfFloat constants for one and minus one.
 */
package unnamed

val HALF = 0.5f
private val ONE = HalfFloat(1.0f)
private val NEG_ONE = HalfFloat(-1.0f)
