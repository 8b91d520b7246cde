package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * One row of the debug feature flag list: the flag's key and whether the flag is on.
 */
data class FeatureFlagItem(
    val type: String,
    val isSelected: Boolean
)

/**
 * A row is the same entry when it shows the same flag, and unchanged when its state is the same too.
 */
val featureFlagItemDiffCallback = object : DiffUtil.ItemCallback<FeatureFlagItem>() {
    override fun areItemsTheSame(oldItem: FeatureFlagItem, newItem: FeatureFlagItem) = oldItem.type == newItem.type

    override fun areContentsTheSame(oldItem: FeatureFlagItem, newItem: FeatureFlagItem) = oldItem == newItem
}
