package unnamed

class LevelLogger(
    level: LogLevel2,
) : BaseLogger(level) {

    override fun log(level: LogLevel2, msg: String) {
        // All four levels reach one branch, which does nothing with msg.
        when (level) {
            LogLevel2.DEBUG,
            LogLevel2.INFO,
            LogLevel2.WARNING,
            LogLevel2.ERROR -> {

            }
        }
    }
}
