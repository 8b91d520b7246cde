package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.privacy.ServiceCategory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The switches of the privacy category details: one per service of [category] in the
 * [catalogue], all off at first, each keyed by its category (the catalogue gives a category one
 * service). The state is savable once it differs from the initial list.
 */
class DefaultServiceViewModel(
    category: ServiceCategory,
    catalogue: SettingsDefaults,
) : ServiceViewModel() {

    private var services: List<Loadable<ServiceItem<ServiceCategory>>> = emptyList()

    private val state = MutableStateFlow(Savable(services))

    init {
        viewModelScope.launch {
            services = catalogue.listDisclosures(category).map { Loadable(ServiceItem(category, it.title, it.description)) }
            state.value = Savable(services)
        }
    }

    override fun observeServiceCategories(): StateFlow<Savable<List<Loadable<ServiceItem<ServiceCategory>>>>> = state

    override fun setServiceActive(item: ServiceCategory, isActive: Boolean) {
        state.updateList(services) { if (it.category == item) it.copy(isActive = isActive) else it }
    }

    override fun setAllActive(isActive: Boolean) {
        state.updateList(services) { it.copy(isActive = isActive) }
    }
}
