package unnamed

/**
 * Conditions that are evaluated when asked (see [FunctionBooleanAdapter]).
 */
object Conditions {
    fun interface Condition {
        fun evaluate(): Boolean
    }
}
