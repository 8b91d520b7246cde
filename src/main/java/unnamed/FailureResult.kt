package unnamed

/**
 * The stored state of a computation that ended with [cause]; a state that is not a FailureResult
 * is the success value itself (see ResultUtilsKt).
 */
internal class FailureResult(@JvmField val cause: Throwable) {
    override fun toString(): String = "FailureResult[$cause]"
}
