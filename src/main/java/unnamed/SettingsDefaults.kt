package unnamed

import com.lansanor.android.emsp.privacy.ServiceCategory

/**
 * What the privacy screens list for a privacy category.
 */
interface SettingsDefaults {

    suspend fun listDisclosures(item: ServiceCategory): List<ServiceItem<Unit>>

    /** The entries of [category]; the same list as [listDisclosures]. */
    suspend fun loadServices(category: ServiceCategory): List<ServiceItem<Unit>> = listDisclosures(category)

    companion object {

        fun create(): SettingsDefaults = ServiceCatalog(
            mapOf(
                ServiceCategory.FUNCTIONAL to listOf(
                    ServiceItem(Unit, "Firebase Crashlytics", "Crash reports"),
                ),
                ServiceCategory.STATISTICS to listOf(
                    ServiceItem(Unit, "Amplitude", "Usage statistics"),
                ),
                ServiceCategory.MARKETING to listOf(
                    ServiceItem(Unit, "Adjust", "Attribution of app installs"),
                ),
            )
        )
    }
}

/**
 * The tools the app uses, by privacy category: one each, the tool that the category allows, since the
 * category details key a service by its category.
 */
class ServiceCatalog(
    val services: Map<ServiceCategory, List<ServiceItem<Unit>>>,
) : SettingsDefaults {

    override suspend fun listDisclosures(item: ServiceCategory): List<ServiceItem<Unit>> = services[item].orEmpty()
}
