/*
 * Shows feature flags as a RecyclerView list of switches. ListAdapter diffs submitted
 * FeatureFlagItem lists with featureFlagItemDiffCallback, and each row inflates a switch binding.
 * Toggling a switch sends the item's type, wrapped in FeatureKey, together with the new checked
 * state to the constructor callback.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class SwitchListAdapter(
    private val onCheckedChangeListener: (FeatureKey, Boolean) -> Unit
) : ListAdapter<FeatureFlagItem, SwitchListAdapter.SwitchViewHolder>(featureFlagItemDiffCallback) {

    override fun onBindViewHolder(holder: SwitchViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchViewHolder {
        val binding = SwitchItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SwitchViewHolder(binding)
    }

   inner class SwitchViewHolder(private val binding: SwitchItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private fun onCheckedChanged(item: FeatureFlagItem, buttonView: CompoundButton?, isChecked: Boolean) {
            onCheckedChangeListener(FeatureKey(item.type), isChecked)
        }

        fun bind(item: FeatureFlagItem) {
            val compoundButton = binding.switchCompat
            // The old listener is cleared and isChecked is set before the new listener, so setting
            // the bound state on a recycled row does not fire the callback.
            compoundButton.setOnCheckedChangeListener(null)
            compoundButton.isChecked = item.isSelected
            // The lambda captures this bind's item, so after recycling the callback reports the
            // row's current item rather than an earlier one.
            compoundButton.setOnCheckedChangeListener { buttonView, isChecked ->
                onCheckedChanged(item, buttonView, isChecked)
            }
            // The label shows the raw type string that is also used as the feature key.
            compoundButton.text = item.type
        }
    }
}
