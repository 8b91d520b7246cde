package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds horizontal space before the first item and after the last item.
 *
 */
class SpaceItemDecoration2(private val spaceSize: Int) : RecyclerView.ItemDecoration() {
	override fun getItemOffsets(
		outRect: Rect,
		view: View,
		parent: RecyclerView,
		state: RecyclerView.State,
	) {
		val index = parent.getChildAdapterPosition(view)
		val adapter = parent.adapter

		// Space to the left of the first item
		if (index == 0) {
			outRect.left = this.spaceSize
		}

		// Space to the right of the last item
		if (adapter != null && index == adapter.itemCount - 1) {
			// With a single item, index 0 is also the last index, so that item gets space on both
			// sides. A null adapter gives no right space.
			outRect.right = this.spaceSize
		}

	}
}
