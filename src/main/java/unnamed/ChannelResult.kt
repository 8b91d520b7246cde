package unnamed

/**
 * Result of an operation: either a successful value of type [T], or a [Failed] marker.
 * A failure that carries a close cause is represented by [Closed].
 */
@JvmInline
value class ChannelResult<out T>
/**
 * PublishedApi lets public inline code reach this constructor and holder while they stay internal.
 */
@PublishedApi
internal constructor(
    @PublishedApi
    internal val holder: Any?
) {
    /**
     * Returns `true` if this instance holds a value rather than a failure.
     */
    val isSuccess: Boolean get() = holder !is Failed

    /**
     * Returns `true` if this instance represents a failure, closed or not.
     */
    val isFailure: Boolean get() = holder is Failed

    /**
     * Returns `true` if this instance represents a closed result.
     */
    fun isClosed(): Boolean = holder is Closed

    /**
     * Returns the encapsulated value if this instance represents [success][isSuccess] or `null` if
     * [isFailure], including closed result.
     */
    @Suppress("UNCHECKED_CAST")
    fun getOrNull(): T? = when (holder) {
        is Failed -> null
        else -> holder as T
    }

    /**
     * Returns the close cause if this instance represents a closed result, or `null` otherwise.
     */
    fun exceptionOrNull(): Throwable? = when (holder) {
        is Closed -> holder.cause
        else -> null
    }

    override fun toString(): String = when (holder) {
        is Closed -> holder.toString() // Closed
        else -> "Value($holder)"
    }

    @PublishedApi
    internal open class Failed {
        override fun toString(): String = "Failed"
    }

    /**
     * Closed extends Failed, so a closed result also counts as a failure, and getOrNull returns
     * null for it.
     */
    @PublishedApi
    internal class Closed(@JvmField @PublishedApi internal val cause: Throwable?) : Failed() {
        /**
         * Closed results with equal causes are equal, and hashCode maps a null cause to 0 to stay
         * consistent with that.
         */
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause

        override fun hashCode(): Int = cause?.hashCode() ?: 0

        override fun toString(): String = "Closed($cause)"
    }

    /**
     * Failed keeps identity equality, so all failures that are not closed share this one marker
     * and compare equal.
     */
    companion object {
        // Shared marker for a failure that is not closed
        private val failed: Failed = Failed()

        /**
         * Creates an instance of [ChannelResult] that represents a successful operation holding [value].
         */
        fun <E> success(value: E): ChannelResult<E> = ChannelResult(value)

        /**
         * Creates an instance of [ChannelResult] that represents a failure that is not closed.
         */
        fun <E> failure(): ChannelResult<E> = ChannelResult(failed)

        /**
         * Creates an instance of [ChannelResult] that represents a closed result carrying [cause].
         */
        fun <E> closed(cause: Throwable?): ChannelResult<E> = ChannelResult(Closed(cause))
    }
}
