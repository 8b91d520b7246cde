/*
 * Builds read-only rows for a list of RfidCard: each card is bound into the pair-card row layout,
 * and ListAdapter uses the DIFF callback to work out which rows changed when a new list is
 * submitted.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAndPay.models.getStateImageResource
import com.lansanor.android.emsp.network.api.chargeAndPay.models.getStringResource

/**
 * The cards already paired with the subscription, shown (not chosen) on the customer data step:
 * number, state icon and state text of each card.
 */
class RfidCardListAdapter : ListAdapter<RfidCard, RfidCardListAdapter.CardViewHolder>(DIFF) {

    class CardViewHolder(private val binding: ItemPairCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(card: RfidCard) {
            // The row layout has a selection checkbox, which is hidden here. Each bind sets both
            // the checkbox and the state text visibility, so a recycled holder shows the right
            // views whatever it displayed before.
            binding.cardSelectionCheckBox.visibility = View.GONE
            binding.cardNumberTextView.text = card.number
            binding.cardStateImageView.setImageResource(card.status.getStateImageResource())
            binding.cardStateTextView.visibility = View.VISIBLE
            binding.cardStateTextView.setText(card.status.getStringResource())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CardViewHolder(ItemPairCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) = holder.bind(getItem(position))

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<RfidCard>() {
            // Rows are matched by card number. A card whose number stays the same but whose other
            // fields change counts as the same row with new content, so it is rebound in place
            // rather than removed and re-inserted.
            override fun areItemsTheSame(oldItem: RfidCard, newItem: RfidCard) = oldItem.number == newItem.number
            override fun areContentsTheSame(oldItem: RfidCard, newItem: RfidCard) = oldItem == newItem
        }
    }
}
