package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription

/**
 * Diffing of subscription lists: the same subscription is the same id; its row changes when any
 * field does.
 */
object SubscriptionDiffUtil {
    fun itemCallback(): DiffUtil.ItemCallback<Subscription> = object : DiffUtil.ItemCallback<Subscription>() {
        override fun areItemsTheSame(oldItem: Subscription, newItem: Subscription): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Subscription, newItem: Subscription): Boolean = oldItem == newItem
    }
}
