package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.privacy.ServiceCategory
import com.lansanor.android.emsp.privacy.toolOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The switches of the privacy category details: one per service of [category] in the
 * [catalogue], each on as the saved choice of its tool in [privacyUseCase], each keyed by its
 * category (the catalogue gives a category one service). The state is savable once it differs
 * from the initial list.
 */
class DefaultServiceViewModel(
    category: ServiceCategory,
    catalogue: SettingsDefaults,
    private val privacyUseCase: PrivacyUseCase,
) : ServiceViewModel() {

    private var services: List<Loadable<ServiceItem<ServiceCategory>>> = emptyList()

    private val state = MutableStateFlow(Savable(services))

    init {
        viewModelScope.launch {
            val saved = privacyUseCase.isProviderEnabled(toolOf(category)).first()
            services = catalogue.listDisclosures(category).map { Loadable(ServiceItem(category, it.title, it.description), saved) }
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

    override suspend fun save() {
        state.value.value.forEach { privacyUseCase.setPrivacy(toolOf(it.category), it.isActive) }
    }
}
