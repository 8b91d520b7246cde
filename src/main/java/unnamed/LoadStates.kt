package unnamed

/**
 * The status pill's states of a charging session ([toDisplayState]): charging, suspended (paused)
 * or a car detected, ready to charge.
 */
object LoadStates {
    fun charging() = HomeIndicatorState.Loaded(UiText.Resource(StringIds.chargingInProgress), IndicatorColor.Charging, outlined = false)

    fun suspended() = HomeIndicatorState.Loaded(UiText.Resource(R.string.paused), IndicatorColor.Available, outlined = false)

    fun detected() = HomeIndicatorState.Loaded(UiText.Resource(StringIds.readyToCharge), IndicatorColor.Available, outlined = false)
}
