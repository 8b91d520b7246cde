package unnamed

import okhttp3.Response
import okhttp3.WebSocket as WebSocketHandle
import okio.ByteString

/**
 * Every callback defaults to a no-op, so subclasses override only the events they handle.
 */
abstract class SocketEventAdapter {
    open fun onClosed(webSocket: WebSocketHandle, code: Int, reason: String) {}
    open fun onClosing(webSocket: WebSocketHandle, code: Int, reason: String) {}
    open fun onFailure(webSocket: WebSocketHandle, t: Throwable, response: Response?) {}
    /**
     * Message callbacks may throw InterruptedException.
     */
    @Throws(InterruptedException::class)
    open fun onMessageBytes(webSocket: WebSocketHandle, bytes: ByteString) {}
    @Throws(InterruptedException::class)
    open fun onMessageText(webSocket: WebSocketHandle, text: String) {}
    open fun onOpen(webSocket: WebSocketHandle, response: Response) {}
}
