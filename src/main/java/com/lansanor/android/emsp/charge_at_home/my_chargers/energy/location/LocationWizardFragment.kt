/*
 * Hosts the location wizard in a ComposeView whose content is wrapped in Section. The navigation
 * arguments are exposed to LocationWizardContent through viewModelOf. The content object receives
 * the fragment itself so that it can reach both these arguments and the nav controller.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.energy.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import unnamed.LocationWizardViewModel
import unnamed.Section

class LocationWizardFragment : Fragment() {

    /**
     * The navArgs delegate builds its value lazily from the fragment's arguments bundle on first
     * access, so reading it needs those arguments to be set.
     */
    internal val viewModelOf: LocationWizardViewModel by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal to the fragment's view lifecycle rather than to detachment, so the
            // composition outlives brief detaches but ends when the fragment view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Section {
                    LocationWizardContent(this@LocationWizardFragment).Content()
                }
            }
        }
    }
}
