package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.lansanor.android.emsp.privacy.ServiceCategory

/**
 * Two entries of the privacy category list are the same item when they stand for the same
 * category; their contents are the same when they are equal.
 */
object ServiceCategoryDiffCallback : DiffUtil.ItemCallback<Loadable<ServiceItem<ServiceCategory>>>() {

    override fun areItemsTheSame(
        oldItem: Loadable<ServiceItem<ServiceCategory>>,
        newItem: Loadable<ServiceItem<ServiceCategory>>,
    ): Boolean = oldItem.category == newItem.category

    override fun areContentsTheSame(
        oldItem: Loadable<ServiceItem<ServiceCategory>>,
        newItem: Loadable<ServiceItem<ServiceCategory>>,
    ): Boolean = oldItem == newItem
}
