/*
 * Ties a text field's state and selection manager to a TextInputServiceAdapter while the node is
 * attached. The adapter is told to start and stop sessions through startInputService and
 * onStopInput, and setServiceAdapter moves that registration to a new adapter. Layout coordinates
 * arrive through onCoordinatesChanged and are kept in snapshot state, so code reading coordinates
 * sees updates.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.LayoutCoordinates
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.text.input.TextInputSession

/**
 * Node that registers with a [TextInputServiceAdapter] while attached, exposes the text field state,
 * selection manager and layout coordinates to it, and launches text input sessions.
 */
internal class TextInputSessionAdapter(
    private var serviceAdapter: TextInputServiceAdapter,
    override var legacyTextFieldState: LegacyTextFieldState,
    override var textFieldSelectionManager: TextSelectionManager
) : EnterExitScope(),
    TextInputModifierNode,
    KeyboardAwareNode,
    PositionAwareNode,
    TextInputServiceAdapter.InputNode {

    /**
     * Null until the first onCoordinatesChanged call.
     */
    private val coordinatesState: MutableState<LayoutCoordinates?> = mutableStateOf(null)

    private fun setCoordinates(coordinates: LayoutCoordinates) {
        coordinatesState.value = coordinates
    }

    /**
     * Returns null while detached, so no session starts; otherwise the returned Job is how the
     * session ends, since block returns Nothing and finishes only by throwing or being cancelled.
     */
    override fun startInputSession(block: suspend TextInputSession.() -> Nothing): Job? = if (!isAttached) {
        null
    } else {
        // UNDISPATCHED runs runSession at once on the calling thread up to its first suspension,
        // before this method returns.
        coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
            runSession(this@TextInputSessionAdapter, block)
        }
    }

    override fun startInputService() {
        serviceAdapter.startSession(this)
    }

    override val viewConfiguration: ViewConfiguration
        get() = currentValueOf(LocalViewConfiguration)
    override val softwareKeyboardController: SoftwareKeyboardController
        get() = currentValueOf(LocalSoftwareKeyboardController)
    override val coordinates: LayoutCoordinates?
        get() = coordinatesState.value

    override fun onStopInput() {
        serviceAdapter.stopSession(this)
    }

    override fun onCoordinatesChanged(coordinates: LayoutCoordinates) {
        setCoordinates(coordinates)
    }

    /**
     * While attached, the old adapter is released and stopped before the new one is started; while
     * detached only the reference changes.
     */
    fun setServiceAdapter(serviceAdapter: TextInputServiceAdapter) {
        if (isAttached) {
            this.serviceAdapter.release()
            this.serviceAdapter.stopSession(this)
        }
        this.serviceAdapter = serviceAdapter
        if (isAttached) {
            this.serviceAdapter.startSession(this)
        }
    }
}
