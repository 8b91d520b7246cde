package unnamed

/**
 * Conversion is left to cv7.a; f is passed on unchecked.
 */
public fun toDp(f : kotlin.Float) : ji6 {
    return cv7.a(f)
}
