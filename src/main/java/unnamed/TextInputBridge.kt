/*
 * Connects a View's IME requests to the current text input session. startInput stores a new
 * session in sessionRef, asks the input service to restart input, then suspends until it is
 * cancelled. On cancellation it cancels the session and stops input. createInputConnection and
 * isSessionActive read the session held in sessionRef and return null or false when there is none.
 */
package unnamed

import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.compose.ui.text.input.TextInputSession

/**
 * Provides [InputConnection]s for [view] from the current [TextInputSession].
 */
class TextInputBridge(
    override val view: View,
    private val textInputService: TextInputSessionHolder,
    private val coroutineScope: CoroutineScope
) : InputBridgeHost, CoroutineScope by coroutineScope {

    private val sessionRef = SessionHolder.newSessionHolder()

    override suspend fun startInput(request: InputConnectionProvider): Nothing =
        SessionHolder.withSession(sessionRef, { TextInputSession(request) { coroutineScope.cancel() } }) { session ->
            // Wait to be cancelled.
            suspendCancellableCoroutine<Nothing> { continuation ->
                textInputService.restartInput()
                // The continuation is never resumed, so cleanup runs only here, and the return
                // type is Nothing.
                continuation.invokeOnCancellation {
                    session.cancel()
                    textInputService.stopInput()
                }
            }
        }

    fun createInputConnection(outAttrs: EditorInfo): InputConnection? =
        SessionHolder.currentSessionValue(sessionRef)?.createInputConnection(outAttrs)

    fun isSessionActive(): Boolean =
        SessionHolder.currentSessionValue(sessionRef)?.isActive ?: false
}
