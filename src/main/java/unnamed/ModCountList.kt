package unnamed

/**
 * A mutable list that counts its structural changes in [modCount], so an iterator over it can
 * tell that the list changed past it.
 */
interface ModCountList<T> : MutableList<T> {
    val modCount: Int
}
