package unnamed

import com.lansanor.android.emsp.privacy.ServiceCategory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The switches of the privacy category details: one per [ServiceCategory], all off at first.
 * The state is savable once it differs from the initial list.
 */
class DefaultServiceViewModel : ServiceViewModel() {

    private val services: List<Loadable<ServiceItem<ServiceCategory>>> =
        ServiceCategory.values().map { category ->
            Loadable(ServiceItem(category, category.name.lowercase().replaceFirstChar { it.uppercase() }))
        }

    private val state = MutableStateFlow(Savable(services))

    override fun observeServiceCategories(): StateFlow<Savable<List<Loadable<ServiceItem<ServiceCategory>>>>> = state

    override fun setServiceActive(item: ServiceCategory, isActive: Boolean) {
        state.updateList(services) { if (it.category == item) it.copy(isActive = isActive) else it }
    }

    override fun setAllActive(isActive: Boolean) {
        state.updateList(services) { it.copy(isActive = isActive) }
    }
}
