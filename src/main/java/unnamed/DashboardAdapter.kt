/*
 * RecyclerView list adapter for opening-hours items that uses a shared diff callback, so submitted
 * lists rebind only the rows that changed. Each row is an inflated opening-hours binding inside a
 * view holder.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class DashboardAdapter :
    ListAdapter<OpeningHoursListItem, OpeningHoursViewHolder>(OpeningHoursDiffCallback.instance()) {

    override fun onBindViewHolder(holder: OpeningHoursViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Inflates with attachToParent false because RecyclerView attaches the row itself, while
     * passing parent lets the row's layout params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpeningHoursViewHolder =
        OpeningHoursViewHolder(
            ItemOpeningHoursBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
