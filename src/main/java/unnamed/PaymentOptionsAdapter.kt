/*
 * Shows payment options in a RecyclerView, picking a view holder from each item's viewType and
 * sending user actions to the callbacks given in the constructor. ListAdapter diffs each submitted
 * ComparableItem list with PaymentOptionsDiff, and onBindViewHolder passes every item to its
 * holder's bind. Card and carrier rows open an overflow menu from their delete icon, and that
 * menu's delete action calls onDeleteClicked. Tapping a row calls onSetAsDefaultClicked, and the
 * add row calls onAddClicked. Card rows also show an expiry banner for the default card, based on
 * PaymentOptionValidator.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem
import java.util.Locale

/**
 * RecyclerView.Adapter for Payment Options screen.
 */
class PaymentOptionsAdapter(
    private val onAddClicked: () -> Unit,
    private val onDeleteClicked: (paymentOption: PaymentOptionsItem) -> Unit,
    private val onSetAsDefaultClicked: (paymentOption: PaymentOptionsItem) -> Unit,
    private val creditCardFormatter: CreditCardFormatter,
    private val paymentOptionValidator: PaymentOptionValidator
) : ListAdapter<ComparableItem, PaymentOptionsAdapter.PaymentItemViewHolder>(PaymentOptionsDiff.create()) {
    /**
     * The holder is chosen from the item's own viewType, so that value must match the holder whose
     * bind casts the item. For example, viewType 0 items must be PaymentCardWrapper instances.
     */
    override fun getItemViewType(position: Int) = getItem(position).viewType

    /**
     * Views are inflated with attachToRoot false because RecyclerView attaches them itself.
     * viewType 0 gives a card holder, 1 an add holder and 5 a carrier holder, while any other
     * value, such as 3, falls through to the summary holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentItemViewHolder =
        when (viewType) {
            0 -> {
                val binding = PaymentCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PaymentCardViewHolder(binding, creditCardFormatter)
            }

            1 -> {
                val binding = AddPaymentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AddViewHolder(binding)
            }

            5 -> {
                val binding = CarrierItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CarrierViewHolder(binding)
            }

            else -> {
                val binding = PaymentSummaryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PaymentSummaryViewHolder(binding)
            }
        }

    /**
     * Holders are recycled across positions, so each bind must overwrite every listener and
     * visibility flag that an earlier item may have set.
     */
    override fun onBindViewHolder(holder: PaymentItemViewHolder, position: Int) {
        val item = getItem(position)

        holder.bind(item)
    }

    inner class PaymentSummaryViewHolder(
        private val binding: PaymentSummaryItemBinding
    ) : PaymentItemViewHolder(binding.root) {
        /**
         * The item is ignored; the summary text comes only from string resources.
         */
        override fun bind(paymentItem: ComparableItem) {
            binding.summaryText.text = buildPaymentLabel(itemView.context)
        }

        /**
         * The main label is uppercased with the device's default locale and then combined with the
         * required-marker string through join.
         */
        private fun buildPaymentLabel(context: Context): CharSequence {
            val locale = Locale.getDefault()
            return context.getString(R.string.payment_payment_label)
                .uppercase(locale)
                .join(context.getString(R.string.payment_payment_label_required))
        }
    }

    inner class PaymentCardViewHolder(
        private val binding: PaymentCardItemBinding,
        private val creditCardFormatter: CreditCardFormatter
    ) : PaymentItemViewHolder(binding.root) {
        /**
         * The icon does not delete anything directly. It only opens the overflow menu, and
         * deletion happens when the menu's delete entry is picked.
         */
        private fun onDeleteIconClick(item: PaymentOptionsItem, view: View) {
            showOverflowMenu(item)
        }

        private fun onCardClick(item: PaymentOptionsItem, view: View) {
            this@PaymentOptionsAdapter.onSetAsDefaultClicked(item)
        }

        /**
         * Returns true only for the delete entry, telling the menu the click was handled; any
         * other item id returns false.
         */
        private fun onMenuItemClick(item: PaymentOptionsItem, menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                ActionIds.deleteItem -> {
                    this@PaymentOptionsAdapter.onDeleteClicked(item)
                    true
                }

                else -> false
            }
        }

        /**
         * A new menu is built on every tap, anchored to the delete icon, and it captures the item
         * that was bound when the tap happened.
         */
        private fun showOverflowMenu(item: PaymentOptionsItem) =
            OverflowMenu(itemView.context, binding.imageDelete).apply {
                setStyle(MenuStyles.DEFAULT)
                setOnMenuItemClickListener { onMenuItemClick(item, it) }
            }.show()

        override fun bind(paymentItem: ComparableItem) {
            // This cast throws if a non-card item ever reaches this holder.
            val paymentCardWrapper = paymentItem as PaymentCardWrapper
            val item = paymentCardWrapper.item
            // For a disabled card the listener is cleared and the row is made non-clickable and
            // non-focusable. Clearing is needed because a recycled row may still hold the previous
            // card's listener.
            if (!paymentCardWrapper.isDisabled) {
                binding.root.setOnClickListener { onCardClick(item, it) }
            } else {
                binding.root.setOnClickListener(null)
            }
            binding.root.isClickable = !paymentCardWrapper.isDisabled
            binding.root.isFocusable = !paymentCardWrapper.isDisabled
            binding.imageDelete.setOnClickListener { onDeleteIconClick(item, it) }
            // isInvisible keeps the icon's space in the layout, so the default card hides its
            // delete icon without shifting the row.
            binding.imageDelete.isInvisible = item.isDefault
            binding.selectionCheckBox.isChecked = item.isDefault
            binding.selectionCheckBox.isVisible = !paymentCardWrapper.isDisabled
            binding.cardNumber.text = creditCardFormatter.maskCarrierNumber(item)
            binding.expiry.text = binding.expiry.context.getString(
                R.string.payment_valid_to,
                creditCardFormatter.formatExpiry(item.validUntilDate)
            )
            // Only the default card can show a banner, and every branch sets the banner's
            // visibility explicitly. For example, a default card that is AlmostExpired shows the
            // banner with severity 1 and the almost-expired text; a non-default card hides it
            // whatever its expiry.
            if (item.isDefault) {
                when (paymentOptionValidator.expiryStatus(paymentCardWrapper.item)) {
                    ExpiryStatus.Valid -> {
                        binding.expiryBanner.root.isGone = true
                    }

                    ExpiryStatus.AlmostExpired -> {
                        binding.expiryBanner.root.isVisible = true
                        binding.expiryBanner.banner.severity = 1
                        binding.expiryBanner.banner.setText(R.string.payment_almost_expired_banner)
                    }

                    ExpiryStatus.Expired -> {
                        binding.expiryBanner.root.isVisible = true
                        binding.expiryBanner.banner.severity = 2
                        binding.expiryBanner.banner.setText(R.string.payment_expired_banner)
                    }
                }
            } else {
                binding.expiryBanner.root.isGone = true
            }
            binding.cardIcon.setImageDrawable(paymentCardWrapper.icon)
        }
    }

    inner class AddViewHolder(
        private val binding: AddPaymentItemBinding
    ) : PaymentItemViewHolder(binding.root) {
        private fun onAddClick(view: View) {
            this@PaymentOptionsAdapter.onAddClicked()
        }

        /**
         * Binding only re-attaches the add listener; the item's contents are not used.
         */
        override fun bind(paymentItem: ComparableItem) {
            binding.addButton.setOnClickListener { onAddClick(it) }
        }
    }

    inner class CarrierViewHolder(
        private val binding: CarrierItemBinding
    ) : PaymentItemViewHolder(binding.root) {
        private fun onDeleteIconClick(item: PaymentOptionsItem, view: View) {
            showOverflowMenu(item)
        }

        private fun onCardClick(item: PaymentOptionsItem, view: View) {
            this@PaymentOptionsAdapter.onSetAsDefaultClicked(item)
        }

        private fun onMenuItemClick(item: PaymentOptionsItem, menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                ActionIds.deleteItem -> {
                    this@PaymentOptionsAdapter.onDeleteClicked(item)
                    true
                }

                else -> false
            }
        }

        private fun showOverflowMenu(item: PaymentOptionsItem) =
            OverflowMenu(itemView.context, binding.imageDelete).apply {
                setStyle(MenuStyles.DEFAULT)
                setOnMenuItemClickListener { onMenuItemClick(item, it) }
            }.show()

        /**
         * Unlike card rows, carrier rows have no disabled state: the row is always clickable and
         * iconExtended is always hidden.
         */
        override fun bind(paymentItem: ComparableItem) {
            val item = (paymentItem as PayPalItemWrapper).item
            binding.imageDelete.setOnClickListener { onDeleteIconClick(item, it) }
            binding.imageDelete.isInvisible = item.isDefault
            binding.selectionCheckBox.isChecked = item.isDefault
            binding.carrierNumber.text = item.carrierNumber
            binding.iconExtended.isGone = true
            binding.root.setOnClickListener { onCardClick(item, it) }
        }
    }

    /**
     * Declared inner so that each subclass can reach the adapter's callbacks through
     * this@PaymentOptionsAdapter.
     */
    abstract inner class PaymentItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(paymentItem: ComparableItem)
    }
}
