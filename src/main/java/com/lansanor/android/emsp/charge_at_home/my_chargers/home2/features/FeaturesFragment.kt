/*
 * Shows a charger's features screen as Compose content inside a fragment's view. The charger id
 * from the navigation arguments is the parameter for the Koin-provided view model and goes with
 * every deep link the screen opens, so all actions target the same charger. State flows from the
 * view model into Features, and user actions come back out as navigation calls.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.home2.features

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.ChargerDeepLink
import unnamed.DeepLinks
import unnamed.Features
import unnamed.FeaturesFragmentArgs
import unnamed.LegalMenu
import unnamed.Section
import unnamed.FeaturesViewModel
import unnamed.navigateToDeepLink

class FeaturesFragment : Fragment() {

  private val args: FeaturesFragmentArgs by navArgs()
  /**
   * Koin resolves this lazily with the navigation argument as its parameter, so args must be
   * readable when state is first collected.
   */
  private val sharedViewModel: FeaturesViewModel by viewModel {
    parametersOf(args.chargerId)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = ComposeView(requireContext()).apply {
    // Ties disposal of the composition to the fragment's view lifecycle rather than to the
    // fragment, which can outlive its view on the back stack.
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent {
      Section {
        val state by sharedViewModel.state.collectAsStateWithLifecycle()
        val navController = findNavController()
        Features(
          state,
          {
            LegalMenu(onMenuItemPressed = this@FeaturesFragment::navigateToDeepLink)
          },
          navController::navigateUp,
          {
            // Each of the three callbacks builds a deep link request for one charger feature with
            // the same chargerId and navigates to it.
            val deepLink = DeepLinks.createRequest(requireContext(), ChargerDeepLink.CHARGING_SCHEDULE, args.chargerId)
            findNavController().navigate(deepLink)
          },
          {
            val deepLink = DeepLinks.createRequest(requireContext(), ChargerDeepLink.SOLAR_CHARGING, args.chargerId)
            findNavController().navigate(deepLink)
          },
          {
            val deepLink = DeepLinks.createRequest(requireContext(), ChargerDeepLink.ACCESS_CONTROL, args.chargerId)
            findNavController().navigate(deepLink)
          }
        )
      }
    }
  }
}
