/*
 * Shows contact entries as rows with an icon, a label and an optional sub-label, and reports row
 * taps to the supplied callback. Each assignment of the list redraws every row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

class LabelAdapter(
    private val onClickListener: (ContactUsItem) -> Unit,
) : RecyclerView.Adapter<LabelAdapter.LabelViewHolder>() {

    var items: List<ContactUsItem> = emptyList()
        set(value) {
            field = value
            // Notifies a full data change, so there are no per-item animations or diffs.
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        val binding = LabelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LabelViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Inner, so bound rows can reach the adapter's click callback.
     */
    inner class LabelViewHolder(private val binding: LabelItemBinding) : RecyclerView.ViewHolder(binding.root){

        fun bind(item: ContactUsItem) = with(binding) {
            icon.setImageResource(item.icon)
            labelTextView.text(item.label)
            subLabelTextView.run {
                text(item.subLabel)
                // Hides the sub-label when the text just set is blank.
                isVisible = text.isNotBlank()
            }
            // Set on every bind, so a recycled row reports the item it currently shows.
            root.setOnClickListener { onClickListener(item) }
        }
    }
}
