/*
 * Holds an optional suspending error handler, readable outside but assignable only inside this
 * class.
 */
package unnamed

class ErrorHandlerHolder : ErrorHandlerConfig {

    var errorHandler: (suspend (Throwable) -> Unit)? = null
        private set
}
