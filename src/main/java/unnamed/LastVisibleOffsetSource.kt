package unnamed

/**
 * A piece of selectable text that knows the offset of its last visible character
 * ([LastVisibleSelectableOffset]).
 */
internal interface LastVisibleOffsetSource {
    /** The offset just after the last character that is fully visible, or 0 without a layout. */
    fun getLastVisibleOffset(): Int
}
