package unnamed

/**
 * Functional interface, so any lambda with a ChargerState receiver implements it.
 */
fun interface ChartStyleFactory {
    fun ChargerState.createStyle(): BottomSheetContainer.BottomSheetDetails
}
