package unnamed

import com.lansanor.android.emsp.privacy.ServiceCategory

/**
 * The tools the app uses, by privacy category, as the privacy screens list them.
 */
class SettingsDefaults(
    val services: Map<ServiceCategory, List<ServiceItem<Unit>>>,
) {

    companion object {

        fun create(): SettingsDefaults = SettingsDefaults(
            mapOf(
                ServiceCategory.FUNCTIONAL to listOf(
                    ServiceItem(Unit, "Firebase Crashlytics", "Crash reports"),
                ),
                ServiceCategory.STATISTICS to listOf(
                    ServiceItem(Unit, "Amplitude", "Usage statistics"),
                    ServiceItem(Unit, "Firebase Analytics", "Usage statistics"),
                ),
                ServiceCategory.MARKETING to listOf(
                    ServiceItem(Unit, "Adjust", "Attribution of app installs"),
                ),
            )
        )
    }
}
