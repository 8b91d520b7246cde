package unnamed

/**
 * The annotation is fully qualified because this class's own name would otherwise shadow
 * kotlin.Deprecated.
 */
@kotlin.Deprecated(message = "")
class Deprecated
