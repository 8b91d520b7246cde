package unnamed

/**
 * A change of a charger's [AuthMode].
 */
object AuthModeChange {

    /**
     * How the change ended: [Offline] when the charger could not be reached.
     */
    enum class Result {
        Success,
        Offline,
        Error,
    }
}
