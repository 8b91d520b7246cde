package unnamed

import android.view.MenuItem
import androidx.annotation.MenuRes
import androidx.appcompat.widget.Toolbar

/** Inflates [menuRes] into the toolbar and sends the clicks on its items to [onItemClick]. */
fun Toolbar.setupMenu(@MenuRes menuRes: Int, onItemClick: (MenuItem) -> Boolean) {
    menu.clear()
    inflateMenu(menuRes)
    setOnMenuItemClickListener { onItemClick(it) }
}
