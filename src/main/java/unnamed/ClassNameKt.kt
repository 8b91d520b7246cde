/*
 * Helpers that give an object's simple class name and log an error or warning against the
 * receiver, with a null message.
 */
package unnamed

private val Any.name: String
    get() = this::class.java.simpleName

fun nameOf(value: Any): String = value.name

infix fun <T : Any> T.logError(throwable: Throwable): Unit {
    Logger.error(this, null, throwable)
}

infix fun <T : Any> T.logWarning(throwable: Throwable): Unit {
    Logger.warning(this, null, throwable)
}
