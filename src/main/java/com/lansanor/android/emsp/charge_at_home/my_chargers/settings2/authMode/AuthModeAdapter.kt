/*
 * Binds a list of auth mode entries into RecyclerView rows, each showing a headline, subtext and
 * radio button. The owner pushes a whole new list through setItems. A tap on a row that is enabled
 * and not already selected is passed to the onItemClicked callback given at construction.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.authMode

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.AuthModeItemBinding
import unnamed.UiText
import unnamed.setTextResource

class AuthModeAdapter(
    private val onItemClicked: (Item) -> Unit,
) : RecyclerView.Adapter<AuthModeAdapter.ItemViewHolder>() {

    private var items = listOf<Item>()

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            binding = AuthModeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(value: List<Item>) {
        // Replaces the list and redraws every row, since no diff is computed.
        items = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    /**
     * An auth mode entry in the list.
     */
    data class Item(
        val headline: UiText,
        val subtext: UiText,
        val enabled: Boolean,
        val selected: Boolean,
        val requiresConfirmation: Boolean,
        val type: AccessType
    ) {
        enum class AccessType { Open, Private }
    }

    inner class ItemViewHolder(
        private val binding: AuthModeItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Item): Unit = with(binding) {
            titleTextView.setTextResource(item.headline)
            descriptionTextView.setTextResource(item.subtext)
            // Disabled entries are drawn at half opacity but stay in the list.
            root.alpha = if (item.enabled) 1f else 0.5f
            radioButton.isChecked = item.selected
            root.setOnClickListener {
                if (!it.isSelected) {
                    onItemClicked(item)
                }
            }
            // This must follow setOnClickListener, because registering a listener makes the view
            // clickable again; this order keeps disabled or already selected rows from reacting to
            // taps.
            root.isClickable = item.enabled && !item.selected
            root.isFocusable = item.enabled && !item.selected
        }
    }
}
