package unnamed

import kotlinx.coroutines.CancellationException

/**
 * A kind of object that is created once and shared by every reference.
 */
interface Instantiation

/**
 * An object that holds values for others; implementations decide what they hold.
 */
interface Holder

/**
 * A node that holds child nodes of type [T].
 */
interface ParentNode<T>

/**
 * A key that reads a value of type [T] out of a [TypedKeyStore].
 */
interface TypedKey<T>

/**
 * Default key of the item at [index], used when the content gives no key of its own.
 */
internal data class IndexKey(val index: Int)

/**
 * Cancels a running mutation that a mutation of equal or higher priority interrupts.
 */
internal class CancelCause : CancellationException("Mutation interrupted")
