/*
 * Prints each message to standard output when its level passes the mutable logMode threshold,
 * which starts at INFO. All four level methods go through one private check, and the companion
 * holds a shared instance.
 */
package unnamed

import com.amplitude.common.Logger

/**
 * Simple logger implementation that outputs logs to the console.
 */
class ConsoleLogger : Logger {
    override var logMode: Logger.LogMode = Logger.LogMode.INFO

    companion object {
        val instance: ConsoleLogger = ConsoleLogger()
    }

    override fun info(message: String) {
        log(Logger.LogMode.INFO, message)
    }

    override fun warn(message: String) {
        log(Logger.LogMode.WARN, message)
    }

    override fun debug(message: String) {
        log(Logger.LogMode.DEBUG, message)
    }

    override fun error(message: String) {
        log(Logger.LogMode.ERROR, message)
    }

    private fun log(level: Logger.LogMode, message: String) {
        // Uses enum order: a message prints when its level is the same as logMode or ordered after
        // it.
        if (logMode <= level) {
            println(message)
        }
    }
}
