package unnamed

import com.lansanor.android.emsp.privacy.ServiceCategory

/**
 * One entry of a privacy switch list: [value] with whether its switch is on.
 */
data class Loadable<T>(
    val value: T,
    val isActive: Boolean = false,
)

/**
 * The category an entry of the privacy category list stands for.
 */
val Loadable<ServiceItem<ServiceCategory>>.category: ServiceCategory
    get() = value.provider
