/*
 * Binds a list of RFID card entries to RecyclerView rows, with ListAdapter diffing submitted lists
 * through rfidCardDiffCallback. Each row shows the card's status, number and flags, and routes
 * taps to four constructor callbacks: the row opens details, the pair button sets the default, and
 * the options button opens a popup menu whose items depend on the card's status.
 */
package unnamed

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.annotation.StringRes
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCardContainer
import com.lansanor.android.emsp.network.api.chargeAndPay.models.getStateImageResource
import com.lansanor.android.emsp.network.api.chargeAndPay.models.getStringResource
import androidx.compose.ui.res.stringResource

/**
 * Each callback receives the card of the row that was tapped; the adapter itself only forwards the
 * tap.
 */
internal class RfidCardAdapter(
    private val blockCardClickListener: (RfidCard) -> Unit,
    private val unblockCardClickListener: (RfidCard) -> Unit,
    private val seeDetailsClickListener: (RfidCard) -> Unit,
    private val setAsDefaultClickListener: (RfidCard) -> Unit,
) :
    ListAdapter<RfidCardContainer, RfidCardAdapter.RfidCardViewHolder>(rfidCardDiffCallback) {

    /**
     * attachToParent is false because RecyclerView adds the row view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RfidCardViewHolder =
        RfidCardViewHolder(
            ItemRfidCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: RfidCardViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    internal inner class RfidCardViewHolder(private val binding: ItemRfidCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are recycled, so every view state and listener is set on each bind; skipping one
         * would leave values from a previously bound card.
         */
        fun bind(item: RfidCardContainer) {
            val card = item.rfidCard
            val showPairButton = item.showPairButton

            @StringRes val stringResource = card.status.getStringResource()
            binding.statusTextView.setText(stringResource)
            binding.numberTextView.text = card.number
            // INVISIBLE keeps the hidden labels' space, while a hidden pair button uses GONE and
            // frees its space.
            binding.defaultForPublicChargingTextView.visibility = if (!card.publicCharging) View.INVISIBLE else View.VISIBLE
            binding.rfidCardsNotAvailableTextView.visibility = if (item.noPairCardDisclaimerVisible) View.VISIBLE else View.INVISIBLE
            binding.pairButton.visibility = if (showPairButton) View.VISIBLE else View.GONE
            // Listeners capture this bind's card, so a rebind replaces them with ones for the new
            // card.
            binding.pairButton.setOnClickListener { onSetAsDefaultClick(this@RfidCardAdapter, card, it) }
            binding.stateImageView.setImageResource(card.status.getStateImageResource())
            binding.root.setOnClickListener { onSeeDetailsClick(this@RfidCardAdapter, card, it) }
            binding.optionsButton.setOnClickListener { showCardMenu(this@RfidCardViewHolder, card, this@RfidCardAdapter, it) }
        }

        private fun showCardMenu(
            holder: RfidCardViewHolder,
            card: RfidCard,
            adapter: RfidCardAdapter,
            view: View
        ) {
            val popupMenu = PopupMenu(holder.binding.root.context, holder.binding.optionsButton)
            popupMenu.inflate(R.menu.options_card)
            // An Inactive card loses the block item and an Active card loses the unblock item; any
            // other status keeps both.
            if (card.status === RfidCard.State.Inactive) {
                popupMenu.menu.removeItem(ActionIds.blockCard)
            }
            if (card.status === RfidCard.State.Active) {
                popupMenu.menu.removeItem(ActionIds.unblockCard)
            }
            popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                onMenuItemClick(
                    adapter,
                    card,
                    item
                )
            }
            popupMenu.show()
        }

        private fun onMenuItemClick(
            adapter: RfidCardAdapter,
            card: RfidCard,
            item: MenuItem
        ): Boolean {
            // Details, block and unblock each call their callback and return true to consume the
            // click; any other id returns false.
            if (item.itemId == ActionIds.seeDetails) {
                adapter.seeDetailsClickListener.invoke(card)
                return true
            } else if (item.itemId == ActionIds.blockCard) {
                adapter.blockCardClickListener.invoke(card)
                return true
            } else if (item.itemId == ActionIds.unblockCard) {
                adapter.unblockCardClickListener.invoke(card)
                return true
            }
            return false
        }

        /**
         * Row taps and the menu's details item both reach seeDetailsClickListener.
         */
        private fun onSeeDetailsClick(
            adapter: RfidCardAdapter,
            card: RfidCard,
            view: View
        ) {
            adapter.seeDetailsClickListener(card)
        }


        /**
         * Only the pair button reaches setAsDefaultClickListener; no menu item does.
         */
        private fun onSetAsDefaultClick(adapter: RfidCardAdapter, card: RfidCard, view: View) {
            adapter.setAsDefaultClickListener(card)
        }
    }
}
