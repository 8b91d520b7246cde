package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Two rows of a tool list are the same item when they have the same title; their contents are
 * the same when they are equal.
 */
object ListItemDiffCallback : DiffUtil.ItemCallback<ServiceItem<Unit>>() {

    override fun areItemsTheSame(oldItem: ServiceItem<Unit>, newItem: ServiceItem<Unit>): Boolean =
        oldItem.title == newItem.title

    override fun areContentsTheSame(oldItem: ServiceItem<Unit>, newItem: ServiceItem<Unit>): Boolean =
        oldItem == newItem
}
