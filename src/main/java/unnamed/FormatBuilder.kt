/*
 * Collects single formats into a flat list and unpacks composite formats into their parts. It then
 * builds one composite format from that list in insertion order.
 */
package unnamed

class FormatBuilder<T> {
    private val items = mutableListOf<SingleFormat<T>>()

    @Suppress("UNCHECKED_CAST")
    fun add(format: DashboardStateSource<in T>) {
        // A source that is neither single nor composite is silently ignored.
        when (format) {
            is SingleFormat<*> -> {
                items.add(format as SingleFormat<T>)
            }
            is CompositeFormat<*> -> {
                for (subFormat in format.formats) {
                    items.add(subFormat as SingleFormat<T>)
                }
            }
        }
    }

    fun build(): CompositeFormat<T> {
        return CompositeFormat(items)
    }
}
