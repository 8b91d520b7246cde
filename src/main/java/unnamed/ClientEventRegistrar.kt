package unnamed

/**
 * Registers a handler that can replace a response of the client.
 *
 * The handler receives the response and can return a value that means:
 *  - the same response is kept if the result of the handler is `null`;
 *  - the response is replaced with the result if it is not `null`.
 */
public object ClientEventRegistrar : r41<suspend (gj4) -> gj4?> {

    override fun a(client: wg4, handler: suspend (gj4) -> gj4?) {
        // Only a non-null handler result is passed to e; null leaves the response as it was.
        client.p().m(qi4.h.a()) { response ->
            handler(response)?.let { result ->
                e(result)
            }
        }
    }
}
