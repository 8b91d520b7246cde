package unnamed

/**
 * The power chart of the dashboard: its lines, its day picker and the day moves, each from its own
 * source.
 */
class InputHostImpl(
    charts: ChargingChartsSource,
    pickerState: StateSource,
    dates: DateSource,
) : CombinedInputHost,
    ChargingChartsSource by charts,
    StateSource by pickerState,
    InputHostBase by dates
