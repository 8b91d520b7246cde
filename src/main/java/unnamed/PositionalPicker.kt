/*
 * Maps items of type T to float positions, by default from 0 to itemCount, and maps positions back
 * to items.
 */
package unnamed

interface PositionalPicker<T : Any> {
    val itemCount: Int
    val minPosition get() = 0f
    val maxPosition get() = itemCount.toFloat()
    fun getPositionOf(value: @UnsafeVariance T): Float
    fun getItemForPosition(position: Float): T
    fun findItemAt(position: Float, searchUpwards: Boolean): T?
    fun containsItem(value: @UnsafeVariance T): Boolean
}
