/*
 * Shows voucher models in a RecyclerView list, using voucherDiffCallback to work out item changes,
 * and fills each row's code, original credit, remaining credit and expiry texts.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class ContactUsAdapter : ListAdapter<VoucherUiModel, ContactUsAdapter.ViewHolder>(voucherDiffCallback()) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // The row is inflated with attachToRoot false, because RecyclerView attaches the holder's
        // root view itself.
        return ViewHolder(VoucherItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class ViewHolder(private val binding: VoucherItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * All four texts are set on every bind, so a recycled row never keeps text from an earlier
         * item.
         */
        fun bind(item: VoucherUiModel) {
            binding.codeText.text = item.code
            binding.originalCreditText.text = item.originalCredit
            binding.remainingCreditText.text = item.remainingCredit
            binding.expiresAtText.text = item.expiresAt
        }
    }

}
