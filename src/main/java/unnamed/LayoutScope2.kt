/*
 * Builds the kz5 result of a measured layout from a size, alignment lines, optional rulers and a
 * placement block. The result runs that block later, when placeChildren is called.
 */
package unnamed

/**
 * Scope that creates the [kz5] of a measured layout.
 */
interface LayoutScope2 : LayoutAware {

    /**
     * This delegates to layoutWithRulers with rulers set to null.
     */
    fun layout(
        width: Int,
        height: Int,
        alignmentLines: Map<p7, Int> = emptyMap(),
        placementBlock: MeasuredElement.PlaceableScope.() -> Unit
    ): kz5 {
        return layoutWithRulers(width, height, alignmentLines, null, placementBlock)
    }

    /**
     * Similar to [layout], but also takes [rulers].
     */
    fun layoutWithRulers(
        width: Int,
        height: Int,
        alignmentLines: Map<p7, Int>,
        rulers: (ConnectionMarker.() -> Unit)?,
        placementBlock: MeasuredElement.PlaceableScope.() -> Unit
    ): kz5 {
        // Each dimension has to fit in 24 bits.
        if (!((width and 0xFF000000.toInt()) == 0 && (height and 0xFF000000.toInt()) == 0)) {
            // The mask rejects any value with one of its top 8 bits set, and that includes
            // negatives. For example, 16777215 (0xFFFFFF) passes, while 16777216 and -1 fail.
            failPrecondition(
                "Size($width x $height) is out of range. Each dimension must be between " +
                        "0 and 16777215."
            )
        }
        return object : kz5 {
            override val width = width
            override val height = height
            override val alignmentLines = alignmentLines
            override val rulers = rulers
            override fun placeChildren() {
                // The scope is chosen on each placeChildren call. A RootLayoutScope uses
                // placementScope(), and any other scope builds a ParentLayoutScope from the width
                // and layoutDirection.
                val scope: MeasuredElement.PlaceableScope = if (this@LayoutScope2 is RootLayoutScope) placementScope()
                else ParentLayoutScope(
                    width,
                    layoutDirection
                )
                scope.placementBlock()
            }
        }
    }

}
