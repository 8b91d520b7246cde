/*
 * Contract for list items that can be compared by identity and by content, each tagged with a view
 * type.
 */
package unnamed

public interface ComparableItem {
    public val viewType: Int

    public fun isSameItem(item: ComparableItem): Boolean

    public fun hasSameContent(item: ComparableItem): Boolean

    public companion object
}
