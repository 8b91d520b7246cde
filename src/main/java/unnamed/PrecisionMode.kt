/*
 * Declares three precision modes, with ordinals in the order EXACT, INEXACT, AUTOMATIC.
 */
package unnamed

enum class PrecisionMode {
    EXACT,
    INEXACT,
    AUTOMATIC
}
