package unnamed

/**
 * One row of a list shown through a ListAdapter. An item that overrides nothing is a single-slot
 * row: index 0, view type 0, and no partial changes.
 */
interface DiffItem {

    /**
     * The row's slot in its list; items of the same slot may replace one another.
     */
    val index: Int get() = 0

    /**
     * The view type the adapter creates the row's view holder for; by default the [index].
     */
    val viewType: Int get() = index

    /**
     * What the list diff matches items by (see [getDiffCallback]); by default the [index].
     */
    val id: Any get() = index

    /**
     * Whether [item] is the same entry as this one, possibly with other contents.
     */
    fun isSameType(item: DiffItem): Boolean = index == item.index

    /**
     * The part of [item] that changed against this one, bound without a full rebind; null when
     * the row must be bound anew.
     */
    fun diffValue(item: DiffItem): Any? = null
}
