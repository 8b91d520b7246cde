/*
 * Keeps up to maxPoolSize instances as a stack: accepts pushes onto the end and newInstance pops
 * the most recently added one, returning null when the pool is empty.
 */
package unnamed

/**
 * An implementation of [InstanceFactory] backed by a fixed-size array.
 */
open class ObjectPool2<T : Any>(maxPoolSize: Int) : InstanceFactory<T> {
    private val pool: Array<Any?>

    private var size = 0

    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }

        pool = arrayOfNulls(maxPoolSize)
    }

    /**
     * Compares by identity with a linear scan over the filled slots.
     */
    private operator fun contains(instance: T): Boolean = (0 until size).any { pool[it] === instance }

    /**
     * Returns false when the pool is full, so the caller keeps the instance.
     */
    override fun accepts(instance: T): Boolean {
        if (contains(instance)) {
            throw IllegalStateException("Already in the pool!")
        }

        val index = size
        return if (index < pool.size) {
            pool[index] = instance
            size = index + 1
            true
        } else {
            false
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newInstance(): T? {
        val index = size - 1
        return if (index >= 0) {
            val result = pool[index] as T
            // Clears the slot so the pool no longer holds a reference to the handed-out instance.
            pool[index] = null
            size--
            result
        } else {
            null
        }
    }
}
