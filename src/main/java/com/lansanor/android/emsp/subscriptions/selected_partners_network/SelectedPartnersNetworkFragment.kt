/*
 * Shows the selected partner network as a bulleted list of partner names and lets the user leave
 * through the done button. The names come from a view model flow that is collected for the view's
 * lifecycle. Each resume runs a check on the view model, showing a loading indicator meanwhile and
 * an error banner when the check fails.
 */
package com.lansanor.android.emsp.subscriptions.selected_partners_network

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.common.databinding.FragmentSelectedPartnersNetworkBinding
import com.lansanor.android.emsp.view.notification.banner.BannerDuration
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import com.lansanor.android.emsp.view.notification.banner.showBanner
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseChargerFragment
import unnamed.DrawableResources
import unnamed.LayoutIds2
import unnamed.ResourceIds
import unnamed.SelectedPartnersNetworkViewModel
import unnamed.UiText
import unnamed.collectWithViewLifecycle
import unnamed.viewBinding

class SelectedPartnersNetworkFragment : BaseChargerFragment(LayoutIds2.fragment_selected_partners_network) {

  private val binding: FragmentSelectedPartnersNetworkBinding by viewBinding(FragmentSelectedPartnersNetworkBinding::bind)

  private val viewModel: SelectedPartnersNetworkViewModel by viewModel()

  private fun setupListeners(binding: FragmentSelectedPartnersNetworkBinding) {
    with(binding) {
      doneButton.setOnClickListener { findNavController().navigateUp() }
    }
  }

  private fun observePartnerList(viewModel: SelectedPartnersNetworkViewModel) {
    // Each emission replaces the whole text with one bullet per line, so an empty list leaves the
    // text empty.
    collectWithViewLifecycle(viewModel.partnerNames()) { partnerNames: List<String> ->
      binding.partnerNames.text = partnerNames.joinToString(separator = "\n", transform = ::formatBullet)
    }
  }

  /**
   * Puts a bullet and a space before the name, so "A" becomes "• A".
   */
  private fun formatBullet(text: String): CharSequence = "\u2022 $text"

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupListeners(binding)
    observePartnerList(viewModel)
  }

  override fun onResume() {
    super.onResume()
    // Runs on the fragment's lifecycle scope, so the check repeats on every resume and is
    // cancelled when the fragment is destroyed.
    lifecycleScope.launch {
      try {
        binding.loading.isVisible = true
        if (!viewModel.isSuccessful()) {
          showBanner(
            ElliBannerView.Content(
              ElliBannerView.Severity.Error,
              UiText.Resource(ResourceIds.general_error_try_later),
              BannerDuration.MediumDuration,
              DrawableResources.error_icon
            )
          )
        }
      } finally {
        // Hides the indicator whether the check succeeds, fails, throws or is cancelled.
        binding.loading.isVisible = false
      }
    }
  }
}
