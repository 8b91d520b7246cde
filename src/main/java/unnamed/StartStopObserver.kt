package unnamed

/**
 * Something that is started and stopped, e.g. a tracker switched on and off.
 */
interface StartStopObserver {
    enum class State { STARTED, STOPPED }

    fun start()

    fun stop()
}

/**
 * Switches one analytics provider on ([start]) and off ([stop]).
 */
typealias EnabledObserver = StartStopObserver
