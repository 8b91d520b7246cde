/*
 * Compares with the first comparator, and only on a tie compares each node's sortKey using the
 * second comparator.
 */
package unnamed

internal class ChainedComparator<T>(
    private val first: Comparator<in T>,
    private val second: Comparator<Any?>
) : kotlin.Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        var result = first.compare(o1, o2)
        // On a tie, the nodes' sort keys decide
        if (result == 0) {
            // Both values must be SemanticsNode here, or the cast throws.
            result = second.compare((o1 as SemanticsNode).sortKey(), (o2 as SemanticsNode).sortKey())
        }
        return result
    }
}
