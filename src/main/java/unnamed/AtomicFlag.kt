/*
 * Wraps an AtomicBoolean so one property reads and writes a Boolean flag atomically.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Atomic flag
 */
class AtomicFlag(initialValue: Boolean) {

    private val flag: AtomicBoolean = AtomicBoolean(initialValue)

    var getFlag: Boolean
        get() = flag.get()
        set(value) {
            flag.set(value)
        }
}
