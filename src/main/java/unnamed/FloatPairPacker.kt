package unnamed

/**
 * x's raw bits fill the high 32 and y's the low 32. The mask stops y's sign from extending.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun packFloats(x: Float, y: Float = x) = pp1.b((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))
