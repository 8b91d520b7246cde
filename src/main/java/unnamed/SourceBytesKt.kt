/*
 * Returns count bytes as an array, with count defaulting to m() converted to Int.
 */
package unnamed

public fun n80.readBytes(count: Int = m().toInt()): ByteArray {
    return im9.b(this, count)
}
