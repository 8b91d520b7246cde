/*
 * Feeds DiffUtil two list snapshots and uses equals for both the identity check and the content
 * check. An item that changed is therefore reported as a removal plus an insertion, not as an
 * update.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

internal class ListDiffCallback<T>(
    private val old: List<T>,
    private val new: List<T>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        return old[oldPosition] == new[newPosition]
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        return old[oldPosition] == new[newPosition]
    }

    override fun getNewListSize(): Int = new.size

    override fun getOldListSize(): Int = old.size
}
