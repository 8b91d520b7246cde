/*
 * Shows DistanceUnits as a single-choice list of radio rows. selectedPosition holds the chosen
 * index, and its setter redraws the old and new rows so only those two rebind with a new checked
 * state. A row click maps the tapped unit to its index in DistanceUnits.values() and stores that.
 * The stored index therefore matches the right row only when the submitted list follows the enum's
 * declaration order.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lansanor.android.emsp.settings.DistanceUnits

class DistanceUnitsAdapter(
    currentSelection: Int
) : ListAdapter<DistanceUnits, DistanceUnitsAdapter.BaseViewHolder>(
    object : DiffUtil.ItemCallback<DistanceUnits>() {
        /**
         * Both checks use equality, so DiffUtil never reports an in-place content change for a
         * unit that stays in the list.
         */
        override fun areContentsTheSame(
            oldItem: DistanceUnits,
            newItem: DistanceUnits
        ) = oldItem == newItem

        override fun areItemsTheSame(
            oldItem: DistanceUnits,
            newItem: DistanceUnits
        ) = oldItem == newItem
    }
) {

    // Starts at the constructor's index without notifying; getSelectedUnit reads the item at this
    // position, so it must lie within the submitted list.
    private var selectedPosition = currentSelection
    set(value) {
        val previousItem = selectedPosition
        field = value

        // Example: selecting index 2 while 0 is selected rebinds rows 0 and 2; choosing the same
        // index notifies that row twice.
        notifyItemChanged(previousItem)
        notifyItemChanged(value)
    }

    fun getSelectedUnit() = getItem(selectedPosition)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, selectedPosition == position)
    }

    // Example: tapping the unit at enum index 1 sets selectedPosition to 1 through the setter
    // above.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = UnitViewHolder(
        ItemDistanceUnitBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) { units ->
        selectedPosition = DistanceUnits.values().toList().indexOf(units)
    }

    inner class UnitViewHolder(
        private val binding: ItemDistanceUnitBinding,
        private val listener: (DistanceUnits) -> Unit
    ) : BaseViewHolder(binding.root) {
        override fun bind(item: DistanceUnits, isSelected: Boolean) {
            with(binding) {
                radioButton.isChecked = isSelected
                title.text = item.rawValue

                // The listener is reset on every bind so a recycled view always reports the item
                // it currently shows.
                root.setOnClickListener {
                    listener(item)
                }
            }
        }
    }

    abstract class BaseViewHolder(view: View): RecyclerView.ViewHolder(view) {
        abstract fun bind(item: DistanceUnits, isSelected: Boolean)
    }
}
