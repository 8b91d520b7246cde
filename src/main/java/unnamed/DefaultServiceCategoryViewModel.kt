package unnamed

import com.lansanor.android.emsp.privacy.ServiceCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * The tools of one privacy category, read from [defaults]; nothing is shown until
 * [setCategory] names the category.
 */
class DefaultServiceCategoryViewModel(
    private val defaults: SettingsDefaults,
) : ServiceCategoryViewModel() {

    private val category = MutableStateFlow<ServiceCategory?>(null)

    override fun observeCategories(): Flow<List<ServiceItem<Unit>>> =
        category.filterNotNull().map { defaults.loadServices(it) }

    override fun setCategory(category: ServiceCategory) {
        this.category.value = category
    }
}
