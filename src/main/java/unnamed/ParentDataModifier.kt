package unnamed

/**
 * A [modifier][Modifier2.Element] which provides data to its parent layout.
 */
interface ParentDataModifier : Modifier2.Element {
    /**
     * Returns the parent data that will be available to the parent.
     */
    fun Density.modifyParentData(parentData: Any?): Any?
}
