package unnamed

public class ResponseAlreadyReceivedException(
    call: ResponseReceiver
) : IllegalStateException() {
    /**
     * The message is built once at construction from the receiver's string form.
     */
    override val message: String = "Response already received: $call"
}
