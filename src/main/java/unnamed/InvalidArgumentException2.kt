package unnamed

/**
 * Open subclass of IllegalArgumentException, so handlers for that type also catch it; both message
 * and cause may be null.
 */
open class InvalidArgumentException2 : IllegalArgumentException {

    /** Constructs a new exception with the specified detail [message]. */
    constructor(message: String?) : super(message)

    /**
     * Constructs a new exception with the specified detail [message] and [cause].
     *
     * Note that the detail message associated with [cause] is *not* automatically incorporated in
     * this exception's detail message.
     *
     * @param message the detail message which is saved for later retrieval
     *   by the [getMessage] method.
     * @param cause the cause (which is saved for later retrieval by the
     *   [getCause] method). (A `null` value is permitted,
     *   and indicates that the cause is nonexistent or unknown.)
     */
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
