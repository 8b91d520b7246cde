package unnamed

/**
 * Named after its file: a class called Deprecated in this package would shadow kotlin.Deprecated
 * for every `@Deprecated` in it.
 */
@kotlin.Deprecated(message = "")
class DeprecatedMarker
