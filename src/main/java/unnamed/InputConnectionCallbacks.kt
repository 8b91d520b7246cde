/*
 * Deprecated callbacks an input connection uses to bracket batch edits, check whether input is
 * active, restart input, and report cursor anchor, selection, composition and extracted-text
 * updates.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.ExtractedText
import kotlin.Deprecated

@Deprecated("")
interface InputConnectionCallbacks {
    fun beginBatchEdit()
    fun endBatchEdit()
    fun isInputActive(): Boolean
    fun updateCursorAnchor(cursorAnchorInfo: CursorAnchorInfo)
    fun restartInput()
    fun updateSelection(selectionStart: Int, selectionEnd: Int, compositionStart: Int, compositionEnd: Int)

    fun updateExtractedText(token: Int, extractedText: ExtractedText)
}
