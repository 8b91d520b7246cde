package unnamed

/**
 * Both callbacks default to no-ops, so implementers override only what they need.
 */
interface ChartLayoutListener : LayoutModifier {
    fun onCoordinatesChanged(coordinates: LayoutCoordinates) {}
    fun onSizeChanged(size: IntSize) {}
}
