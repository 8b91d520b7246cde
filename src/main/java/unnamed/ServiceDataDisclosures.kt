/*
 * Supplies fixed disclosure text for any service category. listDisclosures ignores its item
 * argument and always returns the same two entries, collected data and then storage duration. Each
 * entry uses Unit as its provider.
 */
package unnamed

import com.lansanor.android.emsp.privacy.ServiceCategory

class ServiceDataDisclosures : SettingsDefaults {

    override suspend fun listDisclosures(item: ServiceCategory): List<ServiceItem<Unit>> = buildList {
        add(
            ServiceItem(
                provider = Unit,
                title = "Collected data",
                description = "App attribution data"
            )
        )
        add(
            ServiceItem(
                provider = Unit,
                title = "Storage duration",
                description = "This data is stored until you revoke your consent"
            )
        )
    }
}
