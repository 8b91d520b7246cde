package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCardContainer

/**
 * Diffing of the wallet's card rows: the same row is the same card id; its content changes when
 * the card or either display flag does.
 */
internal val rfidCardDiffCallback: DiffUtil.ItemCallback<RfidCardContainer> =
    object : DiffUtil.ItemCallback<RfidCardContainer>() {
        override fun areItemsTheSame(oldItem: RfidCardContainer, newItem: RfidCardContainer): Boolean =
            oldItem.rfidCard.id == newItem.rfidCard.id

        override fun areContentsTheSame(oldItem: RfidCardContainer, newItem: RfidCardContainer): Boolean =
            oldItem == newItem
    }
