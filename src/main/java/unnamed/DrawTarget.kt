package unnamed

/**
 * A target drawn in one of its [Mode]s (see [drawWithDefaults]).
 */
interface DrawTarget {
    enum class Mode { Default }

    fun setMode(mode: Mode)
}
