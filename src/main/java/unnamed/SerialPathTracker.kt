package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind

private const val INVALID = -1
private const val KEY_ELEMENT_INDEX = -2

/**
 * Internal utility for tracking the path in the serializing structure and rendering it later in case of the error.
 */
internal class SerialPathTracker {
    /**
     * Parallel stacks: elements hold descriptors or keys, indices hold the element index.
     */
    private var elements = arrayOfNulls<Any?>(8)
    private var indices = IntArray(8) { INVALID }

    /**
     * -1 means the stack is empty.
     */
    private var top = -1

    private fun grow() {
        // Called when top equals the array size, so the size doubles, for example 8 to 16.
        val newSize = top * 2
        elements = elements.copyOf(newSize)
        indices = indices.copyOf(newSize)
    }

    fun pushDescriptor(sd: SerialDescriptor) {
        // Grows before writing so top is always in bounds.
        if (++top == elements.size) grow()
        elements[top] = sd
    }

    fun pushKey(key: Any?) {
        // A pending key is replaced in place; otherwise the key gets a new position
        if (indices[top] != KEY_ELEMENT_INDEX) if (++top == elements.size) grow()
        elements[top] = key
        // Mark the position as a key, the index is set later by `setIndex`
        indices[top] = KEY_ELEMENT_INDEX
    }

    /**
     * Replaces a pending key with a marker that is left out of the rendered path.
     */
    fun markNullKey() {
        if (indices[top] == KEY_ELEMENT_INDEX) elements[top] = Sentinel
    }

    fun setIndex(index: Int) {
        indices[top] = index
    }

    fun popElement() {
        if (indices[top] == KEY_ELEMENT_INDEX) {
            // A pending key is dropped together with its element
            indices[top] = INVALID
            // The extra decrement removes the key and the descriptor below it.
            --top
        }
        // Keeps top from dropping below -1 on extra pops.
        if (top != -1) --top
    }

    /**
     * Return the string representation of the path, showing list indices in brackets.
     * Example: `$.users.roles[2]`
     */
    fun getPath(): String {
        val sb = StringBuilder("$")
        for (i in 0..top) {
            val element = elements[i]
            if (element is SerialDescriptor) {
                if (element.kind == StructureKind.LIST) {
                    // A list index is shown only once set.
                    if (indices[i] != INVALID) {
                        sb.append("[").append(indices[i]).append("]")
                    }
                } else {
                    val index = indices[i]
                    // Negative indices, unset or the key marker, print no name.
                    if (index >= 0) {
                        sb.append(".").append(element.getElementName(index))
                    }
                }
            } else if (element !== Sentinel) {
                // Keys print quoted in brackets, for example ['id'].
                sb.append("[")
                    .append("'")
                    .append(element)
                    .append("'")
                    .append("]")
            }
        }
        return sb.toString()
    }

    override fun toString(): String = getPath()

    private object Sentinel
}
