/*
 * Last-in-first-out stack backed by an ArrayList whose last element is the top.
 */
package unnamed

class ObjectStack<T>() {

    private val items = ArrayList<T>()

    fun clear() {
        items.clear()
    }

    fun size(): Int {
        return items.size
    }

    fun isEmpty(): Boolean {
        return this.items.isEmpty()
    }

    fun isNotEmpty(): Boolean {
        return !isEmpty()
    }

    /**
     * Throws IndexOutOfBoundsException when the stack is empty, because the index becomes -1.
     */
    fun peek(): T {
        return items[size() - 1]
    }

    fun itemAt(index: Int): T {
        return items[index]
    }

    /**
     * Removes from the end, so no elements shift; this also throws on an empty stack.
     */
    fun pop(): T {
        return items.removeAt(size() - 1)
    }

    fun push(value: T): Boolean {
        return items.add(value)
    }

    /**
     * Copies the items from bottom to top, so index 0 holds the first item pushed.
     */
    fun toArray(): Array<T> {
        val ret : Array<Any?> = arrayOfNulls(size())
        for (i in ret.indices) {
            ret[i] = itemAt(i)

        }
        return ret as Array<T>
    }


}
