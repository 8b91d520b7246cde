package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal class SharedCopyCounter : CopyCounter() {
    // Updated through copiesUpdater, which looks this field up by its name.
    @Volatile
    private var a: Int = 0

    companion object {
        private val copiesUpdater = AtomicIntegerFieldUpdater.newUpdater(SharedCopyCounter::class.java, "a")
    }

    override fun share() {
        copiesUpdater.incrementAndGet(this)
    }

    override fun hasShares(): Boolean = a > 0

    /**
     * Returns true if a share was consumed and false if none was left. Example: a=1 gives 0 and
     * true; the next call sees 0 and returns false.
     */
    override fun release(): Boolean {
        if (a == 0) return false
        val new = copiesUpdater.getAndUpdate(this) { if (it > 0) it - 1 else it } - 1
        return when {
            new >= 0 -> true
            // Another release got in between the zero check and the decrement; the count was
            // left at 0.
            new == -1 -> {
                false
            }

            else -> error("Shared copies count is negative: ${new + 1}")
        }
    }
}
