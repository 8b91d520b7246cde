/*
 * Pairs a server response with the throwable that caused the failure.
 */
package unnamed

class FailedResponse(
    private val response: ServerResponse,
    private val cause: Throwable
)
