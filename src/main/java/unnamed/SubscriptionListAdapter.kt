package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter for displaying a list of subscriptions.
 * Uses ListAdapter's DiffUtil for RecyclerView item updates.
 *
 * @property onSubscriptionSelected Callback invoked when a subscription is selected.
 */
class SubscriptionListAdapter(
    private val onSubscriptionSelected: (contractId: String) -> Unit
) : ListAdapter<SubscriptionItem, SubscriptionListAdapter.SubscriptionViewHolder>(subscriptionDiffCallback()) {

    /**
     * ViewHolder for subscription items.
     *
     * @property binding The view binding for this item.
     */
    inner class SubscriptionViewHolder(
        private val binding: SubscriptionItemBinding,
        private val width: Int
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Binds subscription data to the view.
         *
         * @param item The [SubscriptionItem] to display.
         */
        fun bind(item: SubscriptionItem) {
            val context = binding.root.context

            val sizeSpan = HtmlHelper.styled(item.price, context, R.style.subscription_price_text)
            // The period text gets a "/ " prefix and its own style, then is joined after the
            // price.
            val timeSpan = HtmlHelper.styled("/ ${context.getString(R.string.subscription_price_period)}", context, R.style.subscription_period_text)

            // The width fixed in onCreateViewHolder replaces the inflated layout params on every
            // bind.
            binding.root.layoutParams = RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)

            // Set on every bind so a recycled holder reports the current item's contractId.
            binding.subscriptionCard.setOnClickListener { onSubscriptionSelected(item.contractId) }
            binding.titleText.text = item.title
            binding.descriptionText.text = item.description
            binding.priceText.text = HtmlHelper.concat(sizeSpan, timeSpan)
            // Both chips are set on each bind because a recycled view keeps its last visibility;
            // if both flags are true, both show.
            binding.activeLabelChip.visibility = if (item.isActive) View.VISIBLE else View.GONE
            binding.expiredLabelChip.visibility = if (item.isExpired) View.VISIBLE else View.GONE
        }
    }

    /**
     * Creates a new ViewHolder for a subscription item.
     *
     * @param parent The parent view group.
     * @param viewType The view type (unused, single view type used).
     * @return A new [SubscriptionViewHolder].
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SubscriptionViewHolder {

        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = SubscriptionItemBinding.inflate(
            android.view.LayoutInflater.from(parent.context),
            parent,
            false
        )

        // Screen width minus the horizontal padding on both sides
        val dataWidth = android.content.res.Resources
            .getSystem().displayMetrics.widthPixels - (parent.context.resources.getDimensionPixelSize(R.dimen.subscription_list_horizontal_padding) * 2)

        // Example: a 1080 px display with 24 px padding gives holders 1032 px, whatever the
        // parent's own width.
        return SubscriptionViewHolder(
            binding,
            dataWidth
        )
    }

    /**
     * Binds data to the ViewHolder at the specified position.
     *
     * @param holder The [SubscriptionViewHolder] to bind data to.
     * @param position The position of the item in the list.
     */
    override fun onBindViewHolder(
        holder: SubscriptionViewHolder,
        position: Int
    ) {
        // getItem reads the list most recently submitted to the ListAdapter.
        holder.bind(getItem(position))
    }
}
