package unnamed

import com.lansanor.android.emsp.privacy.ServiceCategory
import kotlinx.coroutines.flow.StateFlow

abstract class ServiceViewModel : BaseViewModel() {

    /**
     * Subclasses toggle categories one at a time or all together.
     */
    abstract fun observeServiceCategories(): StateFlow<Savable<List<Loadable<ServiceItem<ServiceCategory>>>>>
    abstract fun setServiceActive(item: ServiceCategory, isActive: Boolean)
    abstract fun setAllActive(isActive: Boolean)

    /** Stores each service's choice for its tool, as the preferences' save does for a category. */
    abstract suspend fun save()
}
