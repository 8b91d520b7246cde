/*
 * Text selection described by two anchors, each with a layout direction, character offset and
 * selectable id, plus whether the handles crossed.
 */
package unnamed

data class TextSelection(
    val start: AnchorInfo,
    val end: AnchorInfo,
    val handlesCrossed: Boolean
) {

    override fun toString(): String {
        return "Selection(start=$start, end=$end, handlesCrossed=$handlesCrossed)"
    }

    data class AnchorInfo(
        val direction: LayoutDirection,
        val offset: Int,
        val selectableId: Long
    )
}
