package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds a default item decoration of the type specified by the layout
 * manager in order to distinguish items in the list.
 */
fun RecyclerView.addDividerDecoration() {
    // Without a LinearLayoutManager, including its subclasses, no divider is added.
    val manager = layoutManager as? LinearLayoutManager ?: return

    val decorator = object : DividerItemDecoration(
        context,
        manager.orientation
    ) {}
    addItemDecoration(decorator)
}

/**
 * Adds the default divider of [addDividerDecoration] and [itemOffset] pixels of space below each
 * item.
 */
fun RecyclerView.addDividerDecoration(itemOffset: Int) {
    addDividerDecoration()
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = itemOffset
        }
    })
}

/**
 * Adds an item decoration to the recycler view, with the specified space [size]
 * added to the outside top and bottom edge of recycler view items.
 *
 * @param size Pixels between and on the edges of list elements.
 */
fun RecyclerView.addTopSpacing(size: Int) {
    if (layoutManager !is LinearLayoutManager) return

    val decorator = object : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Orientation is read on every offset pass, so it follows later orientation changes.
            val manager = this@addTopSpacing.layoutManager as LinearLayoutManager
            // A horizontal list gives no top space to the view at adapter position 0. Every other
            // view gets size.
            outRect.top = if (manager.orientation == LinearLayoutManager.HORIZONTAL &&
                parent.getChildAdapterPosition(view) == 0
            ) 0 else size
            // Bottom spacing applies in both orientations.
            outRect.bottom = size
        }
    }
    addItemDecoration(decorator)
}
