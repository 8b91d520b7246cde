package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows of the voucher list: a voucher is the same item while its code stays, and unchanged while
 * all its texts are equal.
 */
fun voucherDiffCallback(): DiffUtil.ItemCallback<VoucherUiModel> =
    object : DiffUtil.ItemCallback<VoucherUiModel>() {
        override fun areItemsTheSame(oldItem: VoucherUiModel, newItem: VoucherUiModel) =
            oldItem.code == newItem.code

        override fun areContentsTheSame(oldItem: VoucherUiModel, newItem: VoucherUiModel) =
            oldItem == newItem
    }
