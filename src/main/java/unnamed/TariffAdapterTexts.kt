package unnamed

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.subscriptions.tariffs.TariffUIModel
import com.lansanor.android.emsp.subscriptions.tariffs.TariffUIModel.TariffCommonUIModel

/**
 * Tariff cards are the same item when their ids match; other rows (pair car, loading) when they
 * are of the same kind.
 */
fun tariffDiffCallback(): DiffUtil.ItemCallback<TariffUIModel> =
    object : DiffUtil.ItemCallback<TariffUIModel>() {
        override fun areItemsTheSame(oldItem: TariffUIModel, newItem: TariffUIModel): Boolean =
            if (oldItem is TariffCommonUIModel && newItem is TariffCommonUIModel) {
                oldItem.id == newItem.id
            } else {
                oldItem::class == newItem::class
            }

        override fun areContentsTheSame(oldItem: TariffUIModel, newItem: TariffUIModel): Boolean =
            oldItem == newItem
    }

/**
 * The period the monthly price is for (the text beside the price), empty when the tariff names
 * none.
 */
fun maximumCapText(tariff: TariffCommonUIModel, context: Context): String =
    if (tariff.priceRightTextRes != 0) context.getString(tariff.priceRightTextRes) else ""

/**
 * The sign-up fee line, empty when the tariff has no sign-up fee text.
 */
fun signUpFeeText(tariff: TariffCommonUIModel, context: Context): String =
    if (tariff.signUpFeePrice.isBlank()) "" else context.getString(R.string.tariff_sign_up_fee, tariff.signUpFeePrice)
