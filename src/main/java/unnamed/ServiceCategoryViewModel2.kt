/*
 * Loads the services for a chosen category in viewModelScope and publishes them through one
 * MutableStateFlow, which starts empty.
 */
package unnamed

import com.lansanor.android.emsp.privacy.ServiceCategory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class ServiceCategoryViewModel2(private val infoService: SettingsDefaults) : ServiceCategoryViewModel() {
    private val results = MutableStateFlow<List<ServiceItem<Unit>>>(emptyList())

    override fun setCategory(value: ServiceCategory) {
        // Each call starts its own coroutine, so the load that finishes last sets the value.
        viewModelScope.launch {
            observeCategories().value = infoService.loadServices(value)
        }
    }

    override fun observeCategories(): MutableStateFlow<List<ServiceItem<Unit>>> {
        return results
    }
}
