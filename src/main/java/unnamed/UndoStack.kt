package unnamed

import androidx.compose.runtime.Applier

/**
 * Base [Applier] implementation that remembers the previous values of [current].
 */
internal abstract class UndoStack<T>(
    val root: T
) : Applier<T> {

    override var current = root
        protected set(value) {
            field = value
        }

    /**
     * Previous values of [current], restored by [up].
     */
    private val history = mutableListOf<T>()

    /**
     * History is dropped before root is restored, so a later up fails; onReset runs only after
     * the state is reset.
     */
    final override fun clear() {
        history.clear()
        current = root
        onReset()
    }

    override fun down(node: T) {
        history += current
        current = node
    }

    /**
     * Going up with no history fails rather than leaving current unchanged.
     */
    override fun up() {
        if (history.isEmpty()) {
            error("empty stack")
        }
        current = history.removeAt(history.size - 1)
    }

    /** Notifies the implementations that the state was reset. */
    protected abstract fun onReset()

    /**
     * Removes [count] items starting at [index].
     */
    protected fun MutableList<T>.removeItems(index: Int, count: Int) {
        if (count == 1) removeAt(index) else {
            subList(index, index + count).clear()
        }
    }

    /**
     * Moves [count] items from [from] to [to].
     */
    protected fun MutableList<T>.moveItems(from: Int, to: Int, count: Int) {
        // Index where the moved block is inserted once it is removed. Moving forward shifts the
        // target down by count: from=0, to=5, count=2 inserts at 3.
        val range = (if (from > to) to else to - count)
        if (count == 1) {
            val isSwap = (from == (to + 1) || from == (to - 1))
            if (isSwap) {
                // Adjacent swap: set returns the old value at to, which is then written back at
                // from.
                this[from] = set(to, this[from])
            } else {
                add(range, removeAt(from))
            }
        } else {
            subList(from, from + count).run {
                val tempList = toList()
                clear()
                this@moveItems.addAll(range, tempList)
            }
        }
    }
}
