/*
 * Shows a list where pair cards can be selected one at a time and every other item is an
 * add-new-card row. Selection lives on the items themselves: a click sets isSelected, reports the
 * item to the caller, then refreshes the affected rows with a Unit payload so that only their
 * checkboxes are redrawn. Assigning a new list redraws everything.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

class CardSelectionAdapter(
    private val onCardSelectedListener: (DefaultPairCardListItem) -> Unit,
    private val onPairNewCardClickListener: () -> Unit
) : RecyclerView.Adapter<CardSelectionAdapter.CardViewHolder>() {
    /**
     * Each entry's ordinal is used as the view type int, so getItemViewType and onCreateViewHolder
     * must agree on it.
     */
    private enum class CardViewType {
        DEFAULT, EMPTY
    }

    /**
     * Rows are read by position on every bind and click, and a new list triggers a full rebind
     * rather than per-row changes.
     */
    var items: List<CardListItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val item = items[position]
        when {
            // This cast holds because getItemViewType gives pair items the DEFAULT type, and
            // onCreateViewHolder builds PairCardViewHolder for that type.
            item is DefaultPairCardListItem -> (holder as PairCardViewHolder).bind(item)
            else -> (holder as EmptyCardViewHolder).bind()
        }
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int, payloads: List<Any>) {
        val item = items[position]
        // A non-empty payload comes from the notifyItemChanged calls with Unit in the click
        // handling, so only the checkbox is refreshed. Title, image and listener stay as bound. An
        // empty payload or a non-pair item falls back to the full bind.
        if (payloads.isNotEmpty() && item is DefaultPairCardListItem) {
            (holder as PairCardViewHolder).updateChecked(item)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount() = items.size

    /**
     * Any item that is not a DefaultPairCardListItem, whatever its type, gets the EMPTY layout.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is DefaultPairCardListItem -> CardViewType.DEFAULT.ordinal
        else -> CardViewType.EMPTY.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == CardViewType.DEFAULT.ordinal) {
            PairCardViewHolder(ItemPairCardBinding.inflate(layoutInflater, parent, false))
        } else {
            EmptyCardViewHolder(ListItemBinding.inflate(layoutInflater, parent, false))
        }
    }

    abstract inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class PairCardViewHolder(private val binding: ItemPairCardBinding) : CardViewHolder(binding.root) {
        fun bind(item: DefaultPairCardListItem) {
            val context = binding.root.context

            binding.cardTitle.text = item.label
            // Disabled cards still show a checkbox and get a click listener; only the overlay,
            // state text and image differ.
            binding.cardSelectionCheckBox.isVisible = true
            binding.cardSelectionCheckBox.isChecked = item.isSelected
            binding.cardDisabledOverlay.isVisible = item.isDisabled
            binding.cardStateTextView.isVisible = item.isDisabled
            if (item.isDisabled) {
                binding.cardStateTextView.text = context.getString(R.string.card_state_disabled)
                binding.cardStateTextView.setTextColor(context.resolveThemeAttribute(PairCardColors.disabledStateTextColor))
                binding.cardImageView.setImageResource(DrawableResources.cardDisabled)
            } else {
                binding.cardImageView.setImageResource(DrawableResources.cardEnabled)
            }
            // The listener is set again on each full bind, so it captures the item now at this
            // position.
            binding.cardClickArea.setOnClickListener { view -> onCardClick(item, view) }
        }

        fun updateChecked(item: DefaultPairCardListItem) {
            binding.cardSelectionCheckBox.isChecked = item.isSelected
        }

        private fun onCardClick(item: DefaultPairCardListItem, v: View) {
            // The item is marked first so the listener sees it selected and the payload rebind of
            // this row reads true; the other rows are cleared afterwards.
            item.isSelected = true
            onCardSelectedListener(item)
            notifyItemChanged(adapterPosition, Unit)
            clearOtherSelections(item)
        }

        // Deselects every other selected card so only one stays checked
        private fun clearOtherSelections(item: DefaultPairCardListItem) {
            items.filter { it != item && it is DefaultPairCardListItem }.forEach {
                it as DefaultPairCardListItem
                if (it.isSelected) {
                    it.isSelected = false
                    // The row index is found by equality within items, and the Unit payload routes
                    // the rebind to updateChecked.
                    notifyItemChanged(items.indexOf(it), Unit)
                }
            }
        }
    }

    inner class EmptyCardViewHolder(private val binding: ListItemBinding) : CardViewHolder(binding.root) {
        fun bind() {
            // A click on the row only asks the caller to pair a new card; no item data is drawn.
            binding.container.setOnClickListener(::onAddClick)
        }

        private fun onAddClick(v: View) {
            onPairNewCardClickListener.invoke()
        }
    }
}
