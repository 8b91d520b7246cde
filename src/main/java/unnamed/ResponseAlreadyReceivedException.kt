/*
 * Thrown for a call whose response was already received, with the call included in the message.
 */
package unnamed

import io.ktor.client.call.HttpClientCall

public class ResponseAlreadyReceivedException(
    call: HttpClientCall
) : IllegalStateException() {
    override val message: String = "Response already received: $call"
}
