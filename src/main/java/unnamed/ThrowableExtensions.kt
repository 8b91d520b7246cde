package unnamed

// The cause is ignored; the receiver is returned unchanged.
fun Throwable.withCause(cause: Throwable?): Throwable? {
    // The return type is nullable, yet the result is never null.
    return this
}
