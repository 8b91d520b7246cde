package unnamed

/**
 * Predicate evaluated against an [EpochClock].
 */
interface TokenPredicate {
    /**
     * Member extension: callable only with a TokenPredicate in scope, e.g. with(predicate) {
     * clock.accepts() }.
     */
    fun EpochClock.accepts(): Boolean
}
