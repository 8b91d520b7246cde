package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * [DiffUtil.ItemCallback] implementation for [DiffItem] models. This implementation uses the
 * [DiffItem.id] values for determining whether the given objects are the same and [equals]
 * to determine whether the content is the same.
 */
private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<DiffItem>() {
    override fun areItemsTheSame(
        oldItem: DiffItem,
        newItem: DiffItem
    ): Boolean {
        // Items are matched by id only, so an item with the same id but changed fields counts as
        // updated, not replaced.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: DiffItem,
        newItem: DiffItem
    ): Boolean {
        // This relies on equals, so changed contents are detected only if DiffItem implementations
        // compare by value.
        return oldItem == newItem
    }
}

/**
 * Provides a [DiffUtil.ItemCallback] that can be re-used for RecyclerViews with [DiffItem]s.
 */
fun getDiffCallback(): DiffUtil.ItemCallback<DiffItem> =
    DIFF_CALLBACK
