package unnamed

/**
 * The trackers the app has, each with the id the dispatcher finds it by.
 */
enum class TransitionType(val id: String) {
    Adjust("adjust"),
    Default("default"),
}

/**
 * Key of a tracker in [TransitionSpecRegistry]; ids that name no tracker find none.
 */
data class TransitionSpecKey(val id: String) {

    constructor(type: TransitionType) : this(type.id)

    companion object {
        fun from(trackerId: String): TransitionSpecKey = TransitionSpecKey(trackerId)
    }
}

/** Tracker id of Adjust. */
fun AnalyticsEvents.adjust(): String = TransitionType.Adjust.id

/** Tracker id of Amplitude, the app's own tracker ([DefaultTransitionSpec]). */
fun AnalyticsEvents.amplitude(): String = TransitionType.Default.id
