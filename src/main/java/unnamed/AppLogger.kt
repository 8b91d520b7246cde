package unnamed

import android.util.Log

/**
 * The app's logger. Writes to logcat through android.util.Log, tagged with the simple class name
 * of the object that logs (or the text itself when a String is passed as the source).
 * Logger, Logger2, LoggerInstance and EmspLogger are other names of this same logger.
 */
object AppLogger {

    /** This logger, for callers that reach it through a property. */
    val instance: AppLogger get() = this
    val logger: AppLogger get() = this
    val logSink: AppLogger get() = this
    val LoggerInstance: AppLogger get() = this

    fun error(source: Any?, message: String?, throwable: Throwable? = null) {
        Log.e(tagOf(source), message.orEmpty(), throwable)
    }

    fun e(source: Any?, message: String?, throwable: Throwable? = null) = error(source, message, throwable)

    fun reportError(source: Any?, message: String?, throwable: Throwable? = null) = error(source, message, throwable)

    fun logFailure(source: Any?, message: String?, throwable: Throwable? = null) = error(source, message, throwable)

    fun logError(view: Any?, title: String?, exception: Throwable? = null) = error(view, title, exception)

    fun warn(source: Any?, message: String?, throwable: Throwable? = null) {
        Log.w(tagOf(source), message.orEmpty(), throwable)
    }

    /** Logs [message] with [error] attached, tagged "App". */
    fun e(error: Throwable?, message: String?) = error(null, message, error)

    fun info(source: Any?, message: String?, throwable: Throwable? = null) {
        Log.i(tagOf(source), message.orEmpty(), throwable)
    }

    /** Logs [message] at info level, tagged "App". */
    fun i(message: String?) = info(null, message)

    fun w(source: Any?, message: String?, throwable: Throwable? = null) = warn(source, message, throwable)

    fun warning(source: Any?, message: String?, throwable: Throwable? = null) = warn(source, message, throwable)

    fun logW(source: Any?, message: String?, throwable: Throwable? = null) = warn(source, message, throwable)

    fun debug(source: Any?, message: String?, throwable: Throwable? = null) {
        Log.d(tagOf(source), message.orEmpty(), throwable)
    }

    fun d(source: Any?, message: String?, throwable: Throwable? = null) = debug(source, message, throwable)

    fun log(source: Any?, message: String?, throwable: Throwable? = null) = debug(source, message, throwable)

    fun logMessage(source: Any?, message: String?, throwable: Throwable? = null) = debug(source, message, throwable)

    fun logWithThrowable(source: Any?, message: String?, throwable: Throwable? = null) = debug(source, message, throwable)

    /**
     * A destination for log lines, one method a severity (LogcatTree is one).
     */
    interface LogSink {
        fun verbose(tag: String, message: String?, throwable: Throwable?)
        fun error(tag: String, message: String?, throwable: Throwable?)
        fun warn(tag: String, message: String)
        fun info(tag: String, message: String)
        fun isLoggable(severity: LogLevel): Boolean
    }

    /**
     * Logcat tags are cut to 23 characters.
     */
    private fun tagOf(source: Any?): String {
        val name = when (source) {
            null -> "App"
            is String -> source
            else -> source.javaClass.simpleName.ifEmpty { source.javaClass.name.substringAfterLast('.') }
        }
        return name.take(23)
    }
}

typealias Logger = AppLogger
typealias Logger2 = AppLogger
typealias LoggerInstance = AppLogger
typealias EmspLogger = AppLogger
