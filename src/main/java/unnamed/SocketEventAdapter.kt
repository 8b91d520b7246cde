/*
 * Base class for WebSocket listeners whose six callbacks all have empty bodies, so subclasses
 * override only the ones they need; the two message callbacks declare InterruptedException for
 * Java callers.
 */
package unnamed

import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString

abstract class SocketEventAdapter {
    open fun onClosed(webSocket: WebSocket, code: Int, reason: String) {}
    open fun onClosing(webSocket: WebSocket, code: Int, reason: String) {}
    open fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {}
    @Throws(InterruptedException::class)
    open fun onMessageBytes(webSocket: WebSocket, bytes: ByteString) {}
    @Throws(InterruptedException::class)
    open fun onMessageText(webSocket: WebSocket, text: String) {}
    open fun onOpen(webSocket: WebSocket, response: Response) {}
}
