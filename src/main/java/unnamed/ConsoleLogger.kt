package unnamed

/**
 * Simple logger implementation that outputs logs to the console.
 */
class ConsoleLogger : Logger {
    override var level: Logger.Level = Logger.Level.INFO

    companion object {
        /**
         * A single shared instance, so changing its level affects every user.
         */
        val instance: ConsoleLogger = ConsoleLogger()
    }

    override fun info(message: String) {
        log(Logger.Level.INFO, message)
    }

    override fun warn(message: String) {
        log(Logger.Level.WARN, message)
    }

    override fun debug(message: String) {
        log(Logger.Level.DEBUG, message)
    }

    override fun error(message: String) {
        log(Logger.Level.ERROR, message)
    }

    private fun log(level: Logger.Level, message: String) {
        // A message prints only when the configured level does not compare above the message's
        // level.
        if (this.level <= level) {
            println(message)
        }
    }
}
