package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares the access mode rows of the map filter: a row is the same entry when it shows the same
 * mode, and unchanged when its selection is the same too.
 */
object AccessModeDiffCallback {
    fun create(): DiffUtil.ItemCallback<AccessModeItem> = object : DiffUtil.ItemCallback<AccessModeItem>() {
        override fun areItemsTheSame(oldItem: AccessModeItem, newItem: AccessModeItem) = oldItem.type == newItem.type

        override fun areContentsTheSame(oldItem: AccessModeItem, newItem: AccessModeItem) = oldItem == newItem
    }
}
