/*
 * Shows card items as buttons in a RecyclerView and forwards taps to the listener given at
 * construction. Setting cards swaps the whole list. Each bound button shows the formatted number
 * and the item's selected flag, and a tap sends the number with that flag inverted. The adapter
 * never changes selection itself, so a button's look changes only after a new list is assigned.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class CardAdapter(
    private val onCardSelectedListener: (String, Boolean) -> Unit,
) : RecyclerView.Adapter<CardAdapter.CardViewHolder>() {

    var cards: List<CardItem> = listOf()
        set(value) {
            field = value
            // Redraws every row, even when only one item changed.
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = cards[position]
        holder.bind(card)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CardBinding.inflate(inflater, parent, false)
        return CardViewHolder(binding)
    }

    override fun getItemCount() = cards.size

    inner class CardViewHolder(
        private val binding: CardBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CardItem) {
            binding.cardButton.text = item.number.toCardNumberText()
            binding.cardButton.isSelected = item.selected
            binding.cardButton.setOnClickListener {
                onCardClicked(item, it)
            }
        }

        // Reports the card with its selection toggled
        private fun onCardClicked(item: CardItem, view: View) {
            onCardSelectedListener.invoke(item.number, !item.selected)
        }
    }
}
