/*
 * A duration spec that ignores the value converter and always yields a DelayEasing with its delay.
 * Equality and hashing depend on delay alone.
 */
package unnamed

class DelayedSpec<T>(val delay: Int = 0) : DurationSpec<T> {
    override fun <V : VectorValue> createVectorSpec(
        converter: BidirectionalMapper<T, V>
    ): VectorizedSpec<V> {
        return DelayEasing(delay)
    }

    override fun equals(other: Any?): Boolean {
        return other is DelayedSpec<*> && other.delay == this.delay
    }

    override fun hashCode(): Int {
        return delay
    }
}
