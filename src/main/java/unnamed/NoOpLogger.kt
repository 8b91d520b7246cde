package unnamed

/**
 * Level NONE plus an empty log body means nothing is ever written.
 */
class NoOpLogger : BaseLogger(LogLevel2.NONE) {
    // empty on purpose
    override fun log(level: LogLevel2, msg: String) { }
}
