package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * A row of the opening hours list ([DashboardAdapter]): the day and its time spans.
 */
class OpeningHoursViewHolder(private val binding: ItemOpeningHoursBinding) : DashboardAdapter.BaseViewHolder(binding.root) {
    fun bind(item: OpeningHoursListItem) {
        val context = binding.root.context
        binding.dayOfWeek.text = item.dayOfWeek.asString(context)
        binding.timeSpans.text = item.timeSpans.asString(context)
    }
}

/**
 * Rows of the same day are the same item.
 */
class OpeningHoursDiffCallback private constructor() : DiffUtil.ItemCallback<OpeningHoursListItem>() {
    override fun areItemsTheSame(oldItem: OpeningHoursListItem, newItem: OpeningHoursListItem) =
        oldItem.dayOfWeek == newItem.dayOfWeek

    override fun areContentsTheSame(oldItem: OpeningHoursListItem, newItem: OpeningHoursListItem) = oldItem == newItem

    companion object {
        private val INSTANCE = OpeningHoursDiffCallback()

        fun instance(): OpeningHoursDiffCallback = INSTANCE
    }
}
