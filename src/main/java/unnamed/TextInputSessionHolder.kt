/*
 * Tracks the current legacy text input session and forwards keyboard and input calls to the
 * platform service. startInput() and restartInput() each replace the current session, while
 * endSession() clears it only for the session that is still current.
 */
package unnamed

import androidx.compose.ui.text.input.TextFieldValue
import java.util.concurrent.atomic.AtomicReference
import androidx.compose.ui.text.input.EditCommand
import kotlin.Deprecated

@Deprecated("No longer used")
open class TextInputSessionHolder(
    private val platformService: LegacyTextInputService
) {
    /**
     * Null when no session is active; read through currentSession.
     */
    private val currentSessionRef = AtomicReference<LegacyTextInputSession?>(null)
    val currentSession get() = currentSessionRef.get()

    @Deprecated("No longer used")
    fun hideKeyboard() {
        platformService.hideSoftwareKeyboard()
    }

    @Deprecated("No longer used")
    fun endSessionIfActive() {
        // Finishes input only while a session is stored, but leaves that session in place.
        if (currentSession != null) {
            platformService.finishInput()
        }
    }

    open fun startInput(
        value: TextFieldValue,
        imeOptions: ImeOptions,
        onEditCommand: (List<EditCommand>) -> Unit,
        onImeActionPerformed: (ImeAction) -> Unit
    ): LegacyTextInputSession {
        platformService.startInput(value, imeOptions, onEditCommand, onImeActionPerformed)
        val newSession = LegacyTextInputSession(this, platformService)
        currentSessionRef.set(newSession)
        return newSession
    }

    /**
     * Unlike startInput(), this shows the keyboard instead of starting platform input, and the new
     * session is not returned.
     */
    fun restartInput() {
        platformService.showSoftwareKeyboard()
        val newSession = LegacyTextInputSession(this, platformService)
        currentSessionRef.set(newSession)
    }

    fun stopInput() {
        platformService.stopInput()
    }

    open fun endSession(session: LegacyTextInputSession) {
        // Input is stopped only when the given session is still the current one. A session
        // that has already been replaced does nothing.
        if (currentSessionRef.compareAndSet(session, null)) {
            platformService.stopInput()
        }
    }
}
