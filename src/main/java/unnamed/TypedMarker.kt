package unnamed

/**
 * Marker interface parameterized by [T].
 */
interface TypedMarker<T>
