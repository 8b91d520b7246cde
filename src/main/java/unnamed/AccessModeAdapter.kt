package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The plug types of the map filter, one switch row each showing whether the type is chosen; a tap
 * on a row hands its option to [onOptionClick].
 */
class AccessModeAdapter(
    private val onOptionClick: (FilterOption) -> Unit
) : ListAdapter<FilterOption, AccessModeAdapter.OptionViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OptionViewHolder(SwitchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) = holder.bind(getItem(position))

    inner class OptionViewHolder(private val binding: SwitchItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FilterOption) {
            binding.switchCompat.setOnCheckedChangeListener(null)
            binding.switchCompat.text = item.id.rawValue
            binding.switchCompat.isChecked = item.isSelected
            // Only a touch changes the choice; the row shows the stored state again when it comes.
            binding.switchCompat.setOnClickListener { onOptionClick(item) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<FilterOption>() {
        override fun areItemsTheSame(oldItem: FilterOption, newItem: FilterOption) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: FilterOption, newItem: FilterOption) = oldItem == newItem
    }
}
