/*
 * Shows remote charge statistics in a RecyclerView, where each item's viewType picks either a
 * charge-row holder or a research-invitation holder. Rows are compared with getDiffCallback. An
 * empty payload list gives a full bind, while a UiText payload only rewrites the row's value text.
 * Each holder checks the item class itself and throws if the viewType and the item disagree.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

internal class RemoteChargeStatsAdapter :
    ListAdapter<DiffItem, RemoteChargeStatsAdapter.StatsViewHolder>(getDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatsViewHolder {
        // viewType comes straight from DiffItem.viewType through getItemViewType, and any value
        // not listed here throws, so a new item kind needs both a branch here and a holder.
        return when (viewType) {
            0 -> ChargeItemViewHolder(
                ChargeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            // Both 2 and the invitation layout id map to the summary holder, so an item may report
            // either value.
            2, R.layout.remote_charge_user_research_invitation_item_view -> SummaryViewHolder(
                SummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> throw IllegalStateException("Trying to create an Unknown item in Remote Charge Stats")
        }
    }

    override fun onBindViewHolder(holder: StatsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(
        holder: StatsViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind, and RecyclerView's default implementation
        // then calls the two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if (payloads.first() is UiText) {
            holder.bindText(payloads.first() as UiText)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    internal abstract inner class StatsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: DiffItem)
        abstract fun bindText(value: UiText)
    }

    internal inner class ChargeItemViewHolder(private val binding: ChargeItemBinding) :
        StatsViewHolder(binding.root) {
        override fun bind(item: DiffItem) {
            // Only RemoteChargeStatsItem can be drawn here, so any other DiffItem means its
            // viewType does not match its class.
            if (item !is RemoteChargeStatsItem) throw IllegalStateException("Incorrect type of item")
            with(binding) {
                val context = itemView.context
                with(typeTextView) {
                    setText(item.type.resolve(context))
                    TextViewUtils.setStartIcon(
                        this,
                        context.getDrawableCompat(if (item.isEnabled) item.iconDrawableRes else item.iconDrawableResDisabled)
                    )
                }
                // The enabled flag picks the icon, the masking colour passed to htmlToSpannedText
                // and both TextViews' enabled state, so all of these change together.
                val maskingColor = if (item.isEnabled) {
                    R.color.value_enabled
                } else {
                    R.color.value_disabled
                }
                valueTextView.text = item.value.resolve(context)
                    .htmlToSpannedText(context, maskingColor)
                valueTextView.isEnabled = item.isEnabled
                typeTextView.isEnabled = item.isEnabled
            }
        }

        /**
         * This partial update rewrites only the value text and keeps the icon and enabled flags
         * from the last full bind.
         */
        override fun bindText(value: UiText) {
            with(binding) {
                val context = itemView.context
                valueTextView.text = value.resolve(context)
                    .htmlToSpannedText(context)
            }
        }
    }

    internal inner class SummaryViewHolder(private val binding: SummaryBinding) :
        StatsViewHolder(binding.root) {

        override fun bind(item: DiffItem) {
            if (item !is ResearchInvitationItem) throw IllegalStateException("Incorrect type of item")
            with(binding) {
                titleTextView.text = item.title.resolve(itemView.context)
                messageTextView.text = item.message.resolve(itemView.context)
                // The listeners are set again on every bind, so a recycled holder calls the
                // callbacks of the item it now shows.
                signUpButton.setOnClickListener { onFirstActionClick(item, it) }
                maybeLaterButton.setOnClickListener { onSecondActionClick(item, it) }
            }
        }

        private fun onFirstActionClick(item: DiffItem, view: View) {
            (item as ResearchInvitationItem).signUpCallback.invoke()
        }

        private fun onSecondActionClick(item: DiffItem, view: View) {
            (item as ResearchInvitationItem).maybeLaterCallback.invoke()
        }

        /**
         * UiText payloads leave invitation rows unchanged.
         */
        override fun bindText(value: UiText) {
            // no-op
        }
    }
}
