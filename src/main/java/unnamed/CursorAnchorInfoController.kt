package unnamed

import android.graphics.Matrix
import android.view.inputmethod.CursorAnchorInfo
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Builds CursorAnchorInfo from the latest text field inputs and sends it to the input method
 * manager. All state is guarded by lock, and updateCursorAnchorInfo is only called while it is
 * held.
 */
internal class CursorAnchorInfoController(
    private val localToScreen: (Matrix2) -> Unit,
    private val inputMethodManager: InputMethodManager2,
) {

    /**
     * Set by an immediate request and cleared only after a send, so a request made before inputs
     * exist is served by the next update.
     */
    private var updatePending = false

    private var includeInsertionMarker: Boolean = false
    private var includeCharacterBounds: Boolean = false
    private var includeEditorBounds: Boolean = false
    private var includeLineBounds: Boolean = false

    private var monitor: Boolean = false

    private val lock = Any()

    private val builder = CursorAnchorInfo.Builder()
    private val matrixValues = Matrix2()
    private val matrix = Matrix()

    private var textFieldValue: TextFieldValue? = null
    private var textLayoutResult: TextLayoutResult? = null
    private var innerTextFieldBounds: Rect2? = null
    private var decorationBoxBounds: Rect2? = null
    private var offsetMapping: OffsetMapping? = null

    /**
     * Returns without sending, and leaves updatePending set, when the input method is inactive or
     * any input is null.
     */
    private fun updateCursorAnchorInfo() {
        if (!inputMethodManager.isActive()) return

        val textFieldValue = textFieldValue ?: return
        val offsetMapping = offsetMapping ?: return
        val textLayoutResult = textLayoutResult ?: return
        val innerTextFieldBounds = innerTextFieldBounds ?: return
        val decorationBoxBounds = decorationBoxBounds ?: return

        // Reset first so the previous call's transform is not carried into this one.
        matrixValues.reset()
        localToScreen(matrixValues)

        // Matrix is calculated against decoration box coordinates.
        matrixValues.translate(
            x = -decorationBoxBounds.left,
            y = -decorationBoxBounds.top,
            z = 0f
        )

        // Copy the values into the android Matrix handed to the builder.
        matrix.setTransposed(matrixValues)

        val cursorAnchorInfo = CursorAnchorInfoFactory.build(
            builder,
            textFieldValue,
            offsetMapping,
            textLayoutResult,
            matrix,
            innerTextFieldBounds,
            decorationBoxBounds,
            includeInsertionMarker,
            includeCharacterBounds,
            includeEditorBounds,
            includeLineBounds
        )

        inputMethodManager.sendInfo(cursorAnchorInfo)

        updatePending = false
    }

    /** Clear all inputs */
    fun clear() {
        synchronized(lock) {
            textFieldValue = null
            offsetMapping = null
            textLayoutResult = null
            innerTextFieldBounds = null
            decorationBoxBounds = null
        }
    }

    /**
     * Request a cursor update.
     *
     * @param immediate if true, send an update now, or with the next [update] if no inputs are set yet.
     * @param monitor if true, send an update every time the inputs are updated.
     * @param includeInsertionMarker whether insertion marker information is included.
     * @param includeCharacterBounds whether character bounds information is included.
     * @param includeEditorBounds whether the editor bounds are included.
     * @param includeLineBounds whether the bounds of each text line are included.
     */
    fun requestUpdate(
        immediate: Boolean,
        monitor: Boolean,
        includeInsertionMarker: Boolean,
        includeCharacterBounds: Boolean,
        includeEditorBounds: Boolean,
        includeLineBounds: Boolean
    ) {
        synchronized(lock) {
            this.includeInsertionMarker = includeInsertionMarker
            this.includeCharacterBounds = includeCharacterBounds
            this.includeEditorBounds = includeEditorBounds
            this.includeLineBounds = includeLineBounds

            // Only textFieldValue is checked because update sets all five inputs together. Any
            // other null input still stops the send inside updateCursorAnchorInfo.
            if (immediate) {
                updatePending = true
                // Send right away if the inputs are already available.
                if (textFieldValue != null) {
                    updateCursorAnchorInfo()
                }
            }
            // Set after the immediate send, so monitoring only affects later update calls.
            this.monitor = monitor
        }
    }

    fun update(
        textFieldValue: TextFieldValue,
        offsetMapping: OffsetMapping,
        textLayoutResult: TextLayoutResult,
        innerTextFieldBounds: Rect2,
        decorationBoxBounds: Rect2
    ) {
        synchronized(lock) {
            this.textFieldValue = textFieldValue
            this.offsetMapping = offsetMapping
            this.textLayoutResult = textLayoutResult
            this.innerTextFieldBounds = innerTextFieldBounds
            this.decorationBoxBounds = decorationBoxBounds

            // Without a pending request or monitoring, the inputs are only stored.
            if (updatePending || monitor) {
                updateCursorAnchorInfo()
            }
        }
    }
}
