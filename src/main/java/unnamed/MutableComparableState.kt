package unnamed

import kotlin.SubclassOptInRequired

/**
 * A mutable [sp9] that provides a setter for [value].
 */
@SubclassOptInRequired(ExperimentalForInheritanceCoroutinesApi::class)
interface MutableComparableState<T> : sp9<T>, jj6<T> {
    /**
     * Overrides the read-only value from both parents with a settable one.
     */
    public override var value: T

    public fun compareAndSet(expect: T, update: T): Boolean
}
