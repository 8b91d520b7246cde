package unnamed

/**
 * How a screen is counted by the screen tracking: [Tab] is one of the bottom navigation's tabs,
 * at [index].
 */
sealed class ScreenTracker {
    data class Tab(val index: Int) : ScreenTracker()
}
