package unnamed

/** The charging-speed range of the map filter under the name the filter sheet takes it by. */
typealias SpeedRangeViewModel = ViewModel2
