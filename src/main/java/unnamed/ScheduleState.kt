package unnamed

/** Describes the state in which a scheduled item is.  */
internal enum class ScheduleState {
    /**
     * Declaration order fixes each constant's ordinal and its compareTo order.
     */
    IGNORED, SCHEDULED, DEFERRED, IMMINENT
}
