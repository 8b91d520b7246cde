/*
 * Shows payment options as rows of a list: the ListAdapter diffs each submitted list with DIFF,
 * each wrapper supplies its view type, and binding puts the option's name and icon in the row and
 * wires a tap to the callback.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lansanor.android.emsp.network.api.payment.models.PaymentOption

/**
 * The payment options a new payment method can be added with (add-payment screen); a tap hands the
 * option to [onOptionSelected].
 */
class OptionsAdapter(
    private val onOptionSelected: (PaymentOption) -> Unit
) : ListAdapter<PaymentOptionWrapper, OptionsAdapter.OptionViewHolder>(DIFF) {

    override fun getItemViewType(position: Int) = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OptionViewHolder(ItemPaymentOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) = holder.bind(getItem(position))

    inner class OptionViewHolder(private val binding: ItemPaymentOptionBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(option: PaymentOptionWrapper) {
            binding.optionName.text = option.item.name
            binding.optionIcon.setImageDrawable(option.icon)
            // The listener is set again on every bind, so a recycled row reports the option it
            // shows now, not an earlier one.
            binding.root.setOnClickListener { onOptionSelected(option.item) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<PaymentOptionWrapper>() {
            // Wrappers whose options share a code count as the same row, so a changed name or icon
            // redraws that row instead of removing and inserting it.
            override fun areItemsTheSame(oldItem: PaymentOptionWrapper, newItem: PaymentOptionWrapper) = oldItem.item.code == newItem.item.code

            override fun areContentsTheSame(oldItem: PaymentOptionWrapper, newItem: PaymentOptionWrapper) = oldItem == newItem
        }
    }
}
