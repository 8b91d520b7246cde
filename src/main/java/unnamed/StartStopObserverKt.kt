package unnamed

/**
 * Creates and returns a [StartStopObserver] that tracks whether it is started or stopped.
 * Ensures that [onStart] and [onStop] are called only when necessary, avoiding duplicate calls.
 *
 * @param onStart Lambda that executes when the state changes to `STARTED`.
 * @param onStop Lambda that executes when the state changes to `STOPPED`.
 * @return An instance of [StartStopObserver] with managed lifecycle transitions.
 */
internal fun createStartStopObserver(
    onStart: () -> Unit,
    onStop: () -> Unit
): StartStopObserver {
    return object : StartStopObserver {
        /**
         * Starts STOPPED, so the first start() runs onStart and a stop() before it does nothing.
         */
        var state: StartStopObserver.State = StartStopObserver.State.STOPPED

        override fun start() {
            // State changes before the callback, so a start() reentered from onStart is ignored.
            // stop() behaves the same way.
            if (state == StartStopObserver.State.STOPPED) {
                state = StartStopObserver.State.STARTED
                onStart()
            }
        }

        override fun stop() {
            if (state == StartStopObserver.State.STARTED) {
                state = StartStopObserver.State.STOPPED
                onStop()
            }
        }
    }
}

/**
 * Helper function to create a [StartStopObserver] that enables on start and disables on stop
 * through [onSetEnabled].
 */
internal fun createEnabledObserver(
    onSetEnabled: (Boolean) -> Unit
): StartStopObserver {
    return createStartStopObserver(
        onStart = { onSetEnabled(true) },
        onStop = { onSetEnabled(false) },
    )
}
