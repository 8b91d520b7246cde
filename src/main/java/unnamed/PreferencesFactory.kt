/*
 * Turns the privacy service categories into items for the preferences list: create walks every
 * category and asks the two private lookups below for its title and description string ids, then
 * resolves both through the given context.
 */
package unnamed

import android.content.Context
import com.lansanor.android.emsp.privacy.ServiceCategory

/**
 * Builds the entries of the privacy preferences screen: one per [ServiceCategory], titled from
 * the string resources.
 */
class PreferencesFactory {

    /**
     * Items follow the declaration order of ServiceCategory; strings are resolved once per call,
     * so a locale change needs a new call.
     */
    fun create(context: Context): List<ServiceItem<ServiceCategory>> =
        ServiceCategory.values().map { category ->
            ServiceItem(
                provider = category,
                title = context.getString(category.titleRes()),
                description = context.getString(category.descriptionRes()),
            )
        }

    /**
     * The when has no else branch, so a new category won't compile until it gets a string here and
     * in descriptionRes.
     */
    private fun ServiceCategory.titleRes(): Int = when (this) {
        ServiceCategory.FUNCTIONAL -> R.string.privacy_category_functional
        ServiceCategory.STATISTICS -> R.string.privacy_category_statistics
        ServiceCategory.MARKETING -> R.string.privacy_category_marketing
    }

    private fun ServiceCategory.descriptionRes(): Int = when (this) {
        ServiceCategory.FUNCTIONAL -> R.string.privacy_category_functional_description
        ServiceCategory.STATISTICS -> R.string.privacy_category_statistics_description
        ServiceCategory.MARKETING -> R.string.privacy_category_marketing_description
    }
}
