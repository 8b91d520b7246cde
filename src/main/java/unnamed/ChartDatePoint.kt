package unnamed

/**
 * The day picker above the power chart: the shown day as text and the steps (a day forward or
 * back) that are possible from it.
 */
data class ChartDatePoint(
    val date: UiText,
    val availableActions: Set<Action>
) {
    enum class Action {
        SubtractDay,
        AddDay
    }
}
