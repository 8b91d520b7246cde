/*
 * Koin logger set to Level.NONE whose display drops every message.
 */
package unnamed

import org.koin.core.logger.Level
import org.koin.core.logger.Logger

class NoOpLogger : Logger(Level.NONE) {
    // empty on purpose
    override fun display(level: Level, msg: String) { }
}
