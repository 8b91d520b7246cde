/*
 * Four clipboard commands, each with a numeric id and the Android framework string resource for
 * its label.
 */
package unnamed

import androidx.annotation.StringRes

enum class ClipboardAction(val commandId: Int) {
    Copy(0),
    Paste(1),
    Cut(2),
    SelectAll(3);

    @get:StringRes
    val labelRes: Int get() = when (this) {
        Copy -> android.R.string.copy
        Paste -> android.R.string.paste
        Cut -> android.R.string.cut
        SelectAll -> android.R.string.selectAll
    }
    val commandCode: Int = commandId
}
