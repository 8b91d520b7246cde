package unnamed

interface LayoutCoordinatesListener : Modifier2.LayoutNodeModifier {
    /**
     * Called with the new layout coordinates whenever they change.
     */
    fun onCoordinatesChanged(coordinates: LayoutCoordinates)
}
