/*
 * Shows chargers as checkbox rows and keeps the selection state inside the adapter's list rather
 * than in the views. A row click toggles that item by building a new list of copies and
 * resubmitting it. DiffUtil then pairs rows by chargerId and rebinds only rows whose data changed.
 * After each toggle, the listener is told whether the selection is now empty.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lansanor.android.emsp.charge_at_home.firmware_update.model.ConsentFirmwareUpdateUI

class ConsentFirmwareUpdateAdapter(
    private val onSelectionChangedListener: SelectionListener,
) : ListAdapter<ConsentFirmwareUpdateUI, ConsentFirmwareUpdateAdapter.BaseConsentViewHolder>(
    object : DiffUtil.ItemCallback<ConsentFirmwareUpdateUI>() {
        /**
         * Rows count as the same item when their chargerId matches, even if other fields differ.
         */
        override fun areItemsTheSame(
            oldItem: ConsentFirmwareUpdateUI,
            newItem: ConsentFirmwareUpdateUI,
        ) = oldItem.chargerId == newItem.chargerId

        /**
         * Full equality means a flipped isSelected marks the row as changed, so it is rebound and
         * its checkbox updates.
         */
        override fun areContentsTheSame(
            oldItem: ConsentFirmwareUpdateUI,
            newItem: ConsentFirmwareUpdateUI,
        ) = oldItem == newItem
    },
) {

    private fun toggleSelection(item: ConsentFirmwareUpdateUI) {
        val updatedList = currentList.map { cur ->
            if (cur.chargerId == item.chargerId) {
                cur.copy(isSelected = !cur.isSelected)
            } else {
                cur.copy(isSelected = cur.isSelected)
            }
        }
        submitList(updatedList)
        // The listener receives true when nothing is selected; for example, clearing the only
        // checked row sends true.
        onSelectionChangedListener.onSelectionChanged(updatedList.none { it.isSelected })
    }

    fun getSelectedItems(): List<ConsentFirmwareUpdateUI> {
        // Reads the most recently committed list, so the result reflects toggles only after
        // ListAdapter has applied them.
        return currentList.filter { it.isSelected }
    }

    override fun onBindViewHolder(holder: BaseConsentViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseConsentViewHolder {
        val binding = ConsentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ConsentItemViewHolder(binding) { item ->
            toggleSelection(item)
        }
    }

    inner class ConsentItemViewHolder(
        private val binding: ConsentItemBinding,
        private val listener: (ConsentFirmwareUpdateUI) -> Unit,
    ) : BaseConsentViewHolder(binding.root) {
        override fun bind(item: ConsentFirmwareUpdateUI) {
            binding.apply {
                checkbox.isChecked = item.isSelected
                nameText.text = item.name
                // The click hands back the item from this bind; toggleSelection matches it to the
                // current list by chargerId only.
                root.setOnClickListener {
                    listener.invoke(item)
                }
            }
        }
    }

    abstract class BaseConsentViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: ConsentFirmwareUpdateUI)
    }
}
