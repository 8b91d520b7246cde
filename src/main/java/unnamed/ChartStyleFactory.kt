package unnamed

/**
 * Functional interface, so any lambda with a ChargerState receiver implements it.
 */
fun interface ChartStyleFactory {
    fun ChargerState.createStyle(): BottomSheetContainer.BottomSheetDetails

    /** A state that a [ChargerStateSource] emits has the details of what the charger reports in it. */
    fun ChargerSourceState.createStyle(): BottomSheetContainer.BottomSheetDetails = reported().createStyle()
}
