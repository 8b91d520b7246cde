package unnamed

/**
 * Stack traces shared by exceptions that signal a cancellation rather than a fault.
 */
object StackTraces {

    /**
     * No frames: a cancellation is thrown often and where it was thrown says nothing.
     */
    val cancellationStackTrace: Array<StackTraceElement> = emptyArray()
}
