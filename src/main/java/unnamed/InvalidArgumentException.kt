/*
 * An IllegalArgumentException subtype whose constructors take a message, a cause, or both.
 */
package unnamed

class InvalidArgumentException : IllegalArgumentException {
    constructor(message: String) : super(message)

    constructor(cause: Throwable) : super(cause)

    constructor(message: String, cause: Throwable) : super(message, cause)
}
