/*
 * Abstraction for triggering haptic feedback of an integer-coded type.
 */
package unnamed

interface HapticFeedbackHandler {
    fun performHapticFeedback(hapticFeedbackType: Int)
}
