package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lansanor.android.emsp.profile.history.converter.HistoryRecordState

/**
 * The charging-history list: one row per record with its start date, location name and address,
 * and duration, energy and price. A click hands the record's id to [onRecordClick].
 */
class HistoryAdapter(
    private val onRecordClick: (historyRecordId: String) -> Unit,
) : ListAdapter<HistoryRecordState, HistoryAdapter.RecordViewHolder>(RecordDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder =
        RecordViewHolder(ItemHistoryRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class RecordViewHolder(
        private val binding: ItemHistoryRecordBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(record: HistoryRecordState) {
            binding.dateText.text = record.startDate.orEmpty()
            binding.titleText.text = record.title
            binding.subtitleText.text = record.subtitle
            // A record without a price shows only duration and energy.
            binding.detailsText.text = listOfNotNull(record.duration, record.volume, record.price)
                .filter { it.isNotEmpty() }
                .joinToString(" · ")
            binding.root.setOnClickListener { onRecordClick(record.recordId) }
        }
    }

    private object RecordDiff : DiffUtil.ItemCallback<HistoryRecordState>() {
        override fun areItemsTheSame(oldItem: HistoryRecordState, newItem: HistoryRecordState): Boolean =
            oldItem.recordId == newItem.recordId

        override fun areContentsTheSame(oldItem: HistoryRecordState, newItem: HistoryRecordState): Boolean =
            oldItem == newItem
    }
}
