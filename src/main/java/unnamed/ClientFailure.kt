package unnamed

import io.ktor.websocket.CloseReason
import io.ktor.utils.io.InternalAPI

/**
 * A close reason to indicate that the client implementation has encountered a failure which likely
 * isn't retryable.
 */
private val CLIENT_FAILURE = CloseReason(CloseReason.Codes.INTERNAL_ERROR, "Client failure")
/**
 * Every read returns the same shared instance.
 */
internal val ClientFailure: CloseReason get() = CLIENT_FAILURE
/**
 * Only CLOSED_ABNORMALLY or an unrecognized close code counts as retryable; every other code is
 * final.
 */
internal val CloseReason.isRetryable get() = isClosedAbnormally(this)

@OptIn(InternalAPI::class)
private fun isClosedAbnormally(closeReason: CloseReason): Boolean =
    when (CloseReason.Codes.byCode(closeReason.code)) {
        CloseReason.Codes.CLOSED_ABNORMALLY -> true
        // An unknown close code is treated as retryable.
        null -> true
        else -> false
    }
