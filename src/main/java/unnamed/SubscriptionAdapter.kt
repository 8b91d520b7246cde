/*
 * Shows Subscription items in a RecyclerView: ListAdapter diffs submitted lists via
 * SubscriptionDiffUtil's callback, each holder gets its own inflated item binding, and binding
 * fills the views and reports taps with the subscription id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription

class SubscriptionAdapter(
    private val listener: (contractId: String) -> Unit
) : ListAdapter<Subscription, SubscriptionAdapter.SubscriptionViewHolder>(SubscriptionDiffUtil.itemCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemSubscriptionBinding.inflate(layoutInflater, parent, false)
        return SubscriptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        val subscription = getItem(position)
        holder.bind(subscription)
    }

    inner class SubscriptionViewHolder(
        private val binding: ItemSubscriptionBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(subscription: Subscription) {
            binding.tariffNameText.text = subscription.tariffName
            // Expired items show the expired chip; otherwise it stays INVISIBLE and keeps its
            // layout space, whereas the active chip below uses GONE and takes no space.
            binding.expiredLabelChip.visibility = if (subscription.isExpired) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            binding.activeLabelChip.visibility = if (subscription.isExpired) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // The listener is set again on each bind, so a recycled holder reports the id of the
            // subscription it now shows.
            binding.root.setOnClickListener { view ->
                listener.invoke(subscription.id)
            }
        }
    }
}
