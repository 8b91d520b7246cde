package unnamed

/**
 * Log sink interface that all sinks implement.
 */
interface LogSink {

    /**
     * The minimum level of logs which should be logged to this [LogSink].
     */
    val logLevel: Int

    /**
     * Logs a message with the given tag and priority.
     */
    fun log(tag: String, priority: Int, message: String, t: Throwable?)
}
