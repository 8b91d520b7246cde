package unnamed

import com.lansanor.android.emsp.privacy.ServiceCategory

/**
 * Subclasses provide the category stream and handle selection.
 */
abstract class ServiceCategoryViewModel : BaseViewModel5() {

    abstract fun observeCategories(): DataStream<List<ServiceItem<Unit>>>

    abstract fun setCategory(category: ServiceCategory)
}
