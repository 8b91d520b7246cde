package unnamed

/**
 * How often the text field's undo history ([UndoHistory]) takes a snapshot of the text.
 */
object ThrottleConfig {
    /** Edits closer together than this many milliseconds share one snapshot. */
    const val millis: Long = 5000L
}
