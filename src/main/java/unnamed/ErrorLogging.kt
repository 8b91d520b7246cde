package unnamed

/**
 * Logs [throwable] as an error of [source], with the throwable's message.
 */
fun logError(source: Any?, throwable: Throwable) {
    AppLogger.error(source, throwable.message, throwable)
}

/**
 * Logs [throwable] as an error, tagged with the throwable's class.
 */
fun logError(throwable: Throwable) {
    logError(throwable, throwable)
}
