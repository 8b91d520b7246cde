/*
 * Holds two flags, enabled starting true and dismissed false, settable only inside the class.
 */
package unnamed

class FlagState {
    var enabled: Boolean = true
        private set

    var dismissed: Boolean = false
        private set
}
