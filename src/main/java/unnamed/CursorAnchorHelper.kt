/*
 * Adds editor bounds info to a CursorAnchorInfo builder on API 33 and above, using the one
 * decoration box rectangle as both the editor bounds and the handwriting bounds.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo
import androidx.annotation.RequiresApi
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toAndroidRectF
import kotlin.jvm.JvmStatic

object CursorAnchorHelper {

    @RequiresApi(33)
    @JvmStatic
    fun setEditorBoundsInfo(
        builder: CursorAnchorInfo.Builder,
        decorationBoxBounds: Rect
    ): CursorAnchorInfo.Builder {
        // Returns the builder that setEditorBoundsInfo returns, so callers can keep chaining
        // further setters.
        return builder.setEditorBoundsInfo(
            InputMethodSupport.createBuilder()
                .setEditorBounds(decorationBoxBounds.toAndroidRectF())
                .setHandwritingBounds(decorationBoxBounds.toAndroidRectF())
                .build()
        )
    }
}
