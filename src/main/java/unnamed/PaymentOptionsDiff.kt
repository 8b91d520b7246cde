package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff of the payment options list: rows compare through their own [ComparableItem] checks.
 */
object PaymentOptionsDiff {

    fun create(): DiffUtil.ItemCallback<ComparableItem> = object : DiffUtil.ItemCallback<ComparableItem>() {
        override fun areItemsTheSame(oldItem: ComparableItem, newItem: ComparableItem) = oldItem.isSameItem(newItem)

        override fun areContentsTheSame(oldItem: ComparableItem, newItem: ComparableItem) = oldItem.hasSameContent(newItem)
    }
}
