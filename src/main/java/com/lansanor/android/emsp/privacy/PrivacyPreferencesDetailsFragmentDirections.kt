package com.lansanor.android.emsp.privacy

import androidx.navigation.NavDirections

/**
 * Destinations of the privacy category details screen.
 */
class PrivacyPreferencesDetailsFragmentDirections private constructor() {

    companion object {
        /**
         * Opens the service details of [serviceCategory] (PrivacyPreferencesServiceFragment).
         */
        fun action(serviceCategory: ServiceCategory): NavDirections =
            ServiceDirections.categoryAction(serviceCategory)
    }
}
