/*
 * Logging sink whose callbacks each normalize the incoming tag through truncateTag, and which
 * reports every severity as loggable.
 */
package unnamed

/**
 * A log sink that shortens the tags to the length logcat accepts.
 */
internal object LogcatTree: AppLogger.LogSink {

    override fun verbose(tag: String, message: String?, throwable: Throwable?) {
        truncateTag(tag)
    }

    override fun error(tag: String, message: String?, throwable: Throwable?) {
        truncateTag(tag)
        message.orEmpty() + " " + (throwable ?: "")
    }

    override fun warn(tag: String, message: String) {
        truncateTag(tag)
    }

    override fun isLoggable(severity: LogLevel): Boolean {
        return true
    }

    override fun info(tag : String, message : String) {
        truncateTag(tag)
    }

    private fun truncateTag(tag : String) : String {
        var finalTag = tag
        // A tag longer than 23 characters keeps its first 22, so a 30-character tag becomes 22
        // long; exactly 23 stays as is; an empty tag becomes "Unknown".
        finalTag = when {
            tag.length > 23 -> tag.take(22)
            tag.isEmpty() -> "Unknown"
            else -> tag
        }
        return finalTag
    }
}
