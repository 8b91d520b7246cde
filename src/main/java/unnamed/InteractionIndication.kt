package unnamed

interface InteractionIndication : IndicationProvider {

    /**
     * Each call builds a modifier from the given interaction source.
     */
    fun createIndication(interactionSource: InteractionSource): LayoutModifier
}
