package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.lansanor.android.emsp.R

/** Where an [OverflowMenu] opens against its anchor. */
enum class MenuStyles(val gravity: Int) {
    DEFAULT(Gravity.END)
}

/**
 * The overflow menu of a stored payment option row: a popup on [anchor] with the delete entry
 * (ActionIds.deleteItem).
 */
class OverflowMenu(context: Context, anchor: View) : PopupMenu(context, anchor) {

    init {
        menu.add(0, ActionIds.deleteItem, 0, R.string.payment_delete_option)
    }

    fun setStyle(style: MenuStyles) {
        gravity = style.gravity
    }
}
