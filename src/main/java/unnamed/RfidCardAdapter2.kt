/*
 * Shows RFID cards and other rows in a RecyclerView with a single selection. Card rows and other
 * rows get separate view types and holders. A click reports the item to the listener, then submits
 * a rebuilt list where only the clicked card is selected, or, for a footer click, every card is
 * cleared and the footer is selected. Selection lives only in the list items, so ListAdapter's
 * diff callback redraws the rows that changed.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lansanor.android.emsp.network.api.chargeAndPay.models.getStateImageResource

class RfidCardAdapter2(
    private val onRfidCardSelectedListener: (SelectableItem2) -> Unit
) : ListAdapter<SelectableItem2, RfidCardAdapter2.BaseViewHolder>(SelectableItemDiffCallback.create()) {

    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: SelectableItem2)
    }

    inner class CardViewHolder(private val binding: ItemPairCardBinding) : BaseViewHolder(binding.root) {
        override fun bind(item: SelectableItem2) {
            // Only Card items are bound here; getItemViewType sends other items to the selection
            // holder.
            if (item is SelectableItem2.Card) {
                item.run {
                    binding.cardSelectionCheckBox.visibility = View.VISIBLE
                    binding.cardSelectionCheckBox.isChecked = isSelected()
                    // The text state view is hidden; the image from getStateImageResource shows
                    // the card's state instead.
                    binding.cardStateTextView.visibility = View.GONE

                    binding.cardNumberTextView.text = rfidCard.number
                    binding.cardStateImageView.setImageResource(rfidCard.status.getStateImageResource())

                    // The listener is set again on each bind, so a recycled view acts on the item
                    // it now shows.
                    binding.root.setOnClickListener { onItemClick(item) }
                }
            }
        }

        private fun onItemClick(item: SelectableItem2) {
            onRfidCardSelectedListener(item)
            // The cast holds because only Card rows wire this click. Selection is matched by card
            // number, so cards sharing a number are selected together, and every non-card row
            // becomes an unselected Footer. Clicking card 123 in [Card 123, Card 456,
            // Footer(true)] gives [selected, unselected, Footer(false)].
            submitList(currentList.map {
                when (it) {
                    is SelectableItem2.Card -> it.copy(isSelected = it.rfidCard.number == (item as SelectableItem2.Card).rfidCard.number)
                    else -> SelectableItem2.Footer(false)
                }
            })
        }
    }

    inner class SelectionViewHolder(private val binding: ItemSelectionBinding) : BaseViewHolder(binding.root) {
        override fun bind(item: SelectableItem2) {
            if (item is SelectableItem2.Footer) {
                item.run {
                    binding.selectionCheckBox.visibility = View.VISIBLE
                    binding.selectionCheckBox.isChecked = isSelected()

                    binding.root.setOnClickListener { onItemClick(item) }
                }
            }
        }

        private fun onItemClick(item: SelectableItem2) {
            onRfidCardSelectedListener(item)
            // A footer click clears every card and turns each non-card row into a selected Footer.
            submitList(currentList.map {
                when (it) {
                    is SelectableItem2.Card -> it.copy(isSelected = false)
                    else -> SelectableItem2.Footer(true)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View type 0 means a card row; any other value gets the selection row layout, matching
        // getItemViewType.
        return if (viewType == 0) {
            val binding = ItemPairCardBinding.inflate(inflater, parent, false)
            CardViewHolder(binding)
        } else {
            val binding = ItemSelectionBinding.inflate(inflater, parent, false)
            SelectionViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Anything that isn't a Card, including the footer, uses type 1.
        return if (item is SelectableItem2.Card) 0 else 1
    }
}
