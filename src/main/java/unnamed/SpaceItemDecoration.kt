/*
 * Puts spaceSize pixels to the right of every item but the last, so gaps fall only between items.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(private val spaceSize: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        // With 3 items, positions 0 and 1 get the gap and 2 does not. Without an adapter, no
        // offset is set.
        if (adapter != null && position < adapter.itemCount - 1) {
            outRect.right = spaceSize
        }
    }
}
