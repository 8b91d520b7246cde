package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

public open class ExceptionHolder(
    @JvmField val cause: Throwable,
    handled: Boolean = false
) {
    /**
     * An Int rather than a Boolean because the field updater needs a volatile int named
     * "_handled"; renaming breaks it at runtime.
     */
    @Volatile
    private var _handled: Int = if (handled) 1 else 0

    /**
     * Whether the exception has been marked as handled.
     */
    public val isHandled: Boolean
        get() = _handled != 0

    /**
     * Marks the exception as handled; returns true only for the call that changed the state.
     */
    public fun markHandled(): Boolean {
        // With concurrent callers, exactly one sees true.
        return HANDLED_UPDATER.compareAndSet(this, 0, 1)
    }

    override fun toString(): String = "${ClassNames.simpleName(this)}[$cause]"

    companion object {
        private val HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(
            ExceptionHolder::class.java,
            "_handled"
        )
    }
}
