/*
 * A Koin logger that discards every message, since display does nothing for any level.
 */
package unnamed

import org.koin.core.logger.Level
import org.koin.core.logger.Logger

class LevelLogger(
    level: Level,
) : Logger(level) {

    override fun display(level: Level, msg: String) {
        when (level) {
            Level.DEBUG,
            Level.INFO,
            Level.WARNING,
            Level.ERROR,
            Level.NONE -> {

            }
        }
    }
}
