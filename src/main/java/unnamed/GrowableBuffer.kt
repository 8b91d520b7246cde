package unnamed

import kotlin.PublishedApi

/**
 * Buffer backed by an array of type [Array] whose storage can be grown on demand.
 */
@PublishedApi
internal abstract class GrowableBuffer<Array> {

    /**
     * Default asks for one slot beyond current capacity, forcing growth.
     */
    abstract fun ensureCapacity(requiredCapacity: Int = capacity + 1)

    abstract val array: Array

    abstract val capacity: Int
}
