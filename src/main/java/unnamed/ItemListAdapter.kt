/*
 * Shows a list of service items in a RecyclerView, binding each item's title and description into
 * an inflated list-item layout.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * ListItemDiffCallback lets ListAdapter compare a new list with the old one and update only the
 * rows that changed.
 */
class ItemListAdapter : ListAdapter<ServiceItem<Unit>, ItemListAdapter.ItemViewHolder>(ListItemDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = ListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ItemViewHolder(private val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ServiceItem<Unit>) {
            binding.title.text = item.title
            binding.subtitle.text = item.description
        }
    }
}
