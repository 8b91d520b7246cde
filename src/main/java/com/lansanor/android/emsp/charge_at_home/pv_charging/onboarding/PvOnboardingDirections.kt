/*
 * Provides the single navigation action from PV onboarding: toPVSettings wraps a charger id into
 * NavDirections for the pv_settings action.
 */
package com.lansanor.android.emsp.charge_at_home.pv_charging.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import unnamed.IdRes

class PvOnboardingDirections private constructor() {
	companion object {
		fun toPVSettings(chargerId: String): NavDirections = ToPVSettingsFragment(chargerId)
	}

	private data class ToPVSettingsFragment(
		private val chargerId: String
	) : NavDirections {
		override val actionId: Int = IdRes.pv_settings
		/**
		 * A new Bundle is built on every read, holding the id under the key "chargerId".
		 */
		override val arguments: Bundle
			get() = Bundle().apply {
				putString("chargerId", chargerId)
			}
	}
}
