/*
 * Shows service categories in a RecyclerView list, where each row has a title, an optional
 * description, a details link and an activation switch. Each view holder gets the two callbacks
 * passed to the adapter's constructor. On each bind it sends taps on the link and changes of the
 * switch back through those callbacks, along with that row's category. ServiceCategoryDiffCallback
 * decides how list updates are diffed.
 */
package unnamed

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lansanor.android.emsp.privacy.ServiceCategory

class ServiceCategoryAdapter(
    private val onSetActivated: (ServiceCategory, Boolean) -> Unit,
    private val onDetailsClick: (ServiceCategory) -> Unit,
) : ListAdapter<Loadable<ServiceItem<ServiceCategory>>, ServiceCategoryAdapter.ServiceCategoryViewHolder>(
    ServiceCategoryDiffCallback
) {

    class ServiceCategoryViewHolder(
        private val binding: ListItemBinding,
        private val onSetActivated: (ServiceCategory, Boolean) -> Unit,
        private val onDetailsClick: (ServiceCategory) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Loadable<ServiceItem<ServiceCategory>>) {
            with(binding) {
                // A null description shows the title alone; otherwise the description goes on a
                // second line below it.
                title.text = when (item.value.description) {
                    null -> item.value.title
                    else -> "${item.value.title}\n${item.value.description}"
                }
                detailsButton.apply {
                    setOnClickListener { onDetailsClick(item.category) }
                    paintFlags = Paint.UNDERLINE_TEXT_FLAG
                    text = "Open service details"
                }

                activated.apply {
                    // The old listener is removed before isChecked is set, so restoring the state
                    // of a recycled row does not report a change for the previous row's category
                    // to onSetActivated.
                    setOnCheckedChangeListener(null)
                    isChecked = item.isActive
                    setOnCheckedChangeListener { _, isChecked ->
                        onSetActivated(item.category, isChecked)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ServiceCategoryViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ServiceCategoryViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = ListItemBinding.inflate(
            /* inflater = */ LayoutInflater.from(parent.context),
            /* parent = */ parent,
            /* attachToParent = */ false
        )
        return ServiceCategoryViewHolder(
            binding = binding,
            onSetActivated = onSetActivated,
            onDetailsClick = onDetailsClick,
        )
    }
}
