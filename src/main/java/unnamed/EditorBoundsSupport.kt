/*
 * Adds editor bounds to a cursor anchor builder, using the decoration box rectangle as both the
 * editor area and the handwriting area.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo
import kotlin.jvm.JvmStatic

internal object EditorBoundsSupport {

    @JvmStatic
    fun CursorAnchorInfo.Builder.applyEditorBounds(
        decorationBoxBounds: Rect2
    ): CursorAnchorInfo.Builder {
        return setEditorBoundsInfo(
            InputMethodSupport.cursorAnchorInfoBuilder()
                .setEditorBounds(decorationBoxBounds.toRectF())
                .setHandwritingBounds(decorationBoxBounds.toRectF())
                .build()
        )
    }
}
