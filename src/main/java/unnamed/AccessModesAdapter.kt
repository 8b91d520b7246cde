/*
 * Shows AccessModeItem rows in a RecyclerView through a ListAdapter that diffs with
 * AccessModeDiffCallback.create(). getItemViewType gives selected items type 0 and others type 1,
 * onCreateViewHolder inflates the matching binding into one of two inner holders, and
 * onBindViewHolder passes the item to that holder's bind. Both holders fill the title and start
 * icon from the item type's resources and send container taps to the constructor's click lambda.
 */
package unnamed

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The lambda gets the item captured at bind time, not an adapter position.
 */
class AccessModesAdapter(
    private val accessModesClickListener: (AccessModeItem) -> Unit
) : ListAdapter<AccessModeItem, AccessModesAdapter.BaseViewHolder>(AccessModeDiffCallback.create()) {
    companion object {}

    inner class AccessModeViewHolderA(
        private val binding: AccessModeItemBinding
    ) : BaseViewHolder(binding.root) {
        override fun bind(item: AccessModeItem) {
            val context = binding.root.context
            binding.itemTextView.text = context.getString(item.type.titleResId)
            binding.itemTextView.setStartDrawable(AppCompatResources.getDrawable(context, item.type.iconResId))
            binding.itemTextView.setTextColor(ColorStateList.valueOf(binding.itemTextView.currentTextColor))

            // The listener is replaced on each bind, so a recycled row reports only the item it
            // now shows.
            binding.container.setOnClickListener { v -> dispatchClick(item, v) }
        }

        private fun dispatchClick(item: AccessModeItem, v: View?) {
            accessModesClickListener(item)
        }
    }

    inner class AccessModeViewHolderB(
        private val binding: AccessModeItemAltBinding
    ) : BaseViewHolder(binding.root) {
        override fun bind(item: AccessModeItem) {
            val context = binding.root.context
            binding.itemTextView.text = context.getString(item.type.titleResId)
            binding.itemTextView.setStartDrawable(AppCompatResources.getDrawable(context, item.type.iconResId))
            binding.itemTextView.setTextColor(ColorStateList.valueOf(binding.itemTextView.currentTextColor))

            binding.container.setOnClickListener { v -> dispatchClick(item, v) }
        }

        private fun dispatchClick(item: AccessModeItem, v: View?) {
            accessModesClickListener(item)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than 0 falls through to the alternative layout; getItemViewType only ever
        // returns 0 or 1.
        return if (viewType == 0) {
            val binding = AccessModeItemBinding.inflate(inflater, parent, false)

            AccessModeViewHolderA(binding)
        } else {
            val binding = AccessModeItemAltBinding.inflate(inflater, parent, false)

            AccessModeViewHolderB(binding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // For example, a selected item gets type 0 and AccessModeItemBinding; toggling
            // isSelected changes its type, so a holder of the other class is used.
            getItem(position).isSelected -> {
                0
            }

            else -> {
                1
            }
        }
    }

    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: AccessModeItem)
    }
}
