package unnamed

/**
 * A close reason to indicate that the client implementation has encountered a failure which likely
 * isn't retryable.
 */
private val CLIENT_FAILURE = m51(m51.a.INTERNAL_ERROR, "Client failure")
/**
 * Every read returns the same shared instance.
 */
internal val ClientFailure: m51 get() = CLIENT_FAILURE
/**
 * Only CLOSED_ABNORMALLY or an unrecognized close code counts as retryable; every other code is
 * final.
 */
internal val m51.isRetryable get() = isClosedAbnormally(this)

private fun isClosedAbnormally(closeReason: m51): Boolean =
    when (m51.a.b.a(closeReason.a())) {
        m51.a.CLOSED_ABNORMALLY -> true
        // An unknown close code is treated as retryable.
        null -> true
        else -> false
    }
