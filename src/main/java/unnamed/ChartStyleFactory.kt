package unnamed

/**
 * Functional interface, so any lambda with a ChargingProvider receiver implements it.
 */
internal fun interface ChartStyleFactory {
    fun ChargingProvider.createStyle(): DraggableComposableContainer.Style
}
