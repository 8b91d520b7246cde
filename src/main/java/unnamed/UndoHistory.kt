package unnamed

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Utility data structure with the ability to store changes to UI data (text) and transport the UI state forwards
 * or backwards through time.
 * Memory usage is constrained by the maxStoredCharacters parameter. Oldest edits are forgotten first.
 */
internal class UndoHistory(private val maxStoredCharacters: Int = 100_000) {
    /**
     * Singly linked stack; next points to the older entry.
     */
    private class Node(var next: Node?, var value: TextFieldValue)

    private var undoHead: Node? = null
    private var redoHead: Node? = null
    private var totalChars: Int = 0
    private var lastUpdate: Long? = null
    private var skipThrottle: Boolean = false

    private fun trimOldest() {
        while (totalChars > maxStoredCharacters) {
            var head = undoHead
            // The only entry is never trimmed; oldest nodes are dropped until within the limit.
            if (head?.next == null) return
            while (head?.next?.next != null) {
                head = head.next
            }
            totalChars -= head?.next?.value?.text?.length ?: 0
            head?.next = null
        }
    }

    /**
     * Skip throttle for the next update() call.
     */
    fun setSkipThrottle() {
        skipThrottle = true
    }

    fun pushValue(value: TextFieldValue) {
        skipThrottle = false
        if (value == undoHead?.value) {
            return
        }
        // Same text as the head overwrites it in place and keeps redo entries.
        if (value.text == undoHead?.value?.text) {
            undoHead?.value = value
            return
        } else {
            undoHead = Node(undoHead, value)
            // A new distinct value discards everything that was undone.
            redoHead = null
            totalChars += value.text.length
        }

        if (totalChars > maxStoredCharacters) trimOldest()
    }

    fun redo(): TextFieldValue? {
        return redoHead?.also {
            redoHead = it.next
            undoHead = Node(undoHead, it.value)
            totalChars += it.value.text.length
        }?.value
    }

    fun undo() = undoHead?.let { current ->
        val next = current.next
        // Undo stops at the oldest entry and returns null rather than emptying history.
        next?.also {
            undoHead = it
            totalChars -= current.value.text.length
            redoHead = Node(redoHead, current.value)
        }?.value
    }

    // Updates closer together than the throttle interval are dropped unless the throttle is skipped.
    fun update(value: TextFieldValue, now: Long = currentTimeMillis) {
        val last = lastUpdate ?: 0L
        // Strictly later only: an update exactly millis after the last is dropped.
        if (skipThrottle || now > last + ThrottleConfig.millis) {
            lastUpdate = now

            pushValue(value)
        }
    }
}
