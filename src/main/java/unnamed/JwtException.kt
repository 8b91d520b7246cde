package unnamed

/**
 * The constructor is protected, so only subclasses create instances.
 */
open class JwtException @JvmOverloads protected constructor(message: String, cause: Throwable? = null) :
    BaseException(message, cause)
