package unnamed

import com.lansanor.android.emsp.privacy.ServiceCategory

/**
 * The heading of a privacy category's screen: its name with a capital first letter, as the
 * category lists show it.
 */
fun ServiceCategory.title(): String = name.lowercase().replaceFirstChar { it.uppercase() }

/**
 * What the services of a privacy category are for, shown above their list.
 */
fun ServiceCategory.description(): String = when (this) {
    ServiceCategory.FUNCTIONAL -> "Tools that keep the app working, such as crash reports."
    ServiceCategory.STATISTICS -> "Tools that count how the app is used."
    ServiceCategory.MARKETING -> "Tools that tell where app installs come from."
}
