package unnamed

import androidx.recyclerview.widget.DiffUtil

/** Diff of the card selection list: a card is the same item by its number, the footer by kind. */
object SelectableItemDiffCallback {

    fun create(): DiffUtil.ItemCallback<SelectableItem2> = object : DiffUtil.ItemCallback<SelectableItem2>() {
        override fun areItemsTheSame(oldItem: SelectableItem2, newItem: SelectableItem2) = when {
            oldItem is SelectableItem2.Card && newItem is SelectableItem2.Card -> oldItem.rfidCard.number == newItem.rfidCard.number
            else -> oldItem::class == newItem::class
        }

        override fun areContentsTheSame(oldItem: SelectableItem2, newItem: SelectableItem2) = oldItem == newItem
    }
}
