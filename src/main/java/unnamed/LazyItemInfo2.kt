/*
 * Plain immutable holder for a key, an optional object key and three integers.
 */
package unnamed

class LazyItemInfo2(
    val key: Int,
    val objectKey: Any?,
    val location: Int,
    val nodes: Int,
    val index: Int
)
