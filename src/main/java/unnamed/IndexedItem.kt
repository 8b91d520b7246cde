/*
 * Exposes an item's index plus integer size and count properties.
 */
package unnamed

public interface IndexedItem {
    public val index: Int

    public val size: Int

    public val count: Int
}
