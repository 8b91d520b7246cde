/*
 * Shows the cards from submitCards as text rows, then one tappable row that calls onAddCard;
 * binding picks the kind of row by position.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAndPay.models.getStringResource

/**
 * The charger's RFID cards, one row each (label, number and state: a blocked card says so), and a
 * last row that adds a card ([onAddCard]).
 */
class ChargerCardsAdapter(
    private val onAddCard: () -> Unit,
) : RecyclerView.Adapter<ChargerCardsAdapter.RowHolder>() {

    private var cards: List<RfidCard> = emptyList()

    fun submitCards(cards: List<RfidCard>) {
        this.cards = cards
        notifyDataSetChanged()
    }

    /**
     * The extra row is the add row, so with no cards the list shows it alone.
     */
    override fun getItemCount(): Int = cards.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // Only position cards.size falls past the list and gets null, which marks the add row.
        val card = cards.getOrNull(position)
        if (card == null) {
            holder.text.setText(R.string.charger_cards_add_card)
            holder.text.setOnClickListener { onAddCard() }
        } else {
            val state = holder.text.context.getString(card.status.getStringResource())
            holder.text.text = listOfNotNull(card.label, card.number, state).joinToString(" ")
            // Holders are recycled, so a card row that once was the add row must drop its click
            // listener.
            holder.text.setOnClickListener(null)
        }
    }

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
