package unnamed

import android.view.inputmethod.EditorBoundsInfo
import androidx.annotation.RequiresApi

/**
 * Builders of the input-method bounds info that text fields report on Android 13 and later.
 */
@RequiresApi(33)
internal object InputMethodSupport {
    /** A fresh builder for the editor and handwriting bounds of a text field. */
    fun createBuilder(): EditorBoundsInfo.Builder = EditorBoundsInfo.Builder()

    /** The same builder, under the name the cursor-anchor code uses. */
    fun cursorAnchorInfoBuilder(): EditorBoundsInfo.Builder = createBuilder()
}
