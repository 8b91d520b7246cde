/*
 * Subclasses supply a Flow of ServiceItem lists and accept a ServiceCategory through setCategory.
 */
package unnamed

import com.lansanor.android.emsp.privacy.ServiceCategory
import kotlinx.coroutines.flow.Flow

abstract class ServiceCategoryViewModel : BaseViewModel5() {

    abstract fun observeCategories(): Flow<List<ServiceItem<Unit>>>

    abstract fun setCategory(category: ServiceCategory)
}
