/*
 * Lets the user enter a VIN and pair a car, picking buttons and follow-up navigation from the
 * scenario in the navigation arguments. Each VIN edit clears the field error and is handed to
 * chargingSettings.setLabel, while two flows from chargingSettings supply a VIN error text and an
 * enabled flag that gates the primary button. Tapping the primary button suspends on pairCar:
 * success moves on through navigateAfterCheck, and failure draws an error dialog in a Compose
 * view. Views are wired in setupViews before the flows are collected in observeState.
 */
package com.lansanor.android.emsp.vehicle.manual

import unnamed.buildDeepLink
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import com.lansanor.android.emsp.view.notification.banner.showBanner
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ChargingSettings
import unnamed.DialogButtons
import unnamed.ContentItem
import unnamed.DrawableIds
import unnamed.FlowCollectHelper
import unnamed.FragmentPairCarBinding
import unnamed.HtmlHelper
import unnamed.LayoutRes
import unnamed.LoadingButtonState
import unnamed.PairCarArgs
import unnamed.Section
import unnamed.StringRes
import unnamed.UiText
import unnamed.ViewBindingDelegates
import unnamed.CarOrigin
import unnamed.addChangeListener
import unnamed.applySelectableBackground
import unnamed.clearError
import unnamed.dialog
import unnamed.setupMenuOnClick
import unnamed.showError

class PairCarFragment : Fragment(LayoutRes.fragment_pair_car) {

  private val binding by ViewBindingDelegates.viewBinding(this, FragmentPairCarBinding::bind)
  private val args: PairCarArgs by navArgs()
  private val chargingSettings: ChargingSettings by viewModel()

  /**
   * A blank message is ignored rather than clearing the field, so an error already shown stays
   * until the user edits the VIN, which clears it.
   */
  private fun showVinError(isVinInvalidError: UiText) {
    val text = isVinInvalidError.lookup(requireContext())
    if (text.isNotBlank()) {
      binding.indicatorRow.vinTextInputLayout.showError(text)
    }
  }

  private fun showBannerError() {
    val content = ElliBannerView.Content.simpleError(StringRes.annotation_vin_invalid)
    showBanner(content)
  }

  private fun navigateAfterCheck() {
    val scenario = CarOrigin.fromValue(args.scenario)
    // Only onboarding and the create-car wizard continue to manual car details; every other
    // scenario pops back.
    if (scenario == CarOrigin.ONBOARDING || scenario == CarOrigin.EN_WIZARD_CREATE_CAR) {
      // The raw scenario value is passed on unchanged, so the details screen receives the same
      // origin this screen was opened with.
      findNavController().navigate(ToManualCarDetailsDirections.toManualCarDetails(args.scenario))
    } else {
      findNavController().popBackStack()
    }
  }

  /**
   * The flag controls visibility, not the enabled state: false makes the button GONE and attaches
   * no listener, and true shows it with a selectable background and a click listener.
   */
  private fun AppCompatButton.setupButton(isEnabled: Boolean, listener: () -> Unit) {
    visibility = if (isEnabled) {
      View.VISIBLE
    } else {
      View.GONE
    }

    if (isEnabled) {
      applySelectableBackground()
      setOnClickListener { listener.invoke() }
    }
  }

  private fun setupViews(binding: FragmentPairCarBinding) {
    // clean title text
    binding.titleText.setText("")

    // Every edit clears any shown error first and then passes the new text on; the error text and
    // enabled flag collected in observeState come from the same chargingSettings.
    binding.indicatorRow.vinEditText.addChangeListener {
      binding.indicatorRow.vinTextInputLayout.clearError()
      chargingSettings.setLabel(it.toString())
    }
    // pair car info
    binding.indicatorRow.pairCarInfoText.setText(HtmlHelper.fromHtml(getString(StringRes.car_about_car)))
    binding.indicatorRow.pairCarInfoText.setOnClickListener {
      findNavController().navigate(ToManualCarDetailsDirections.toAboutDialog())
    }

    binding.menuButton.setupMenuOnClick()

    // setup button
    val tertiaryButton = binding.tertiaryButton
    val scenario = CarOrigin.fromValue(args.scenario)

    // Onboarding opens a deep link, and the create-car wizard skips straight to manual car
    // details, the same destination as a successful pairing. Any other scenario hides the button.
    when (scenario) {
      CarOrigin.ONBOARDING -> tertiaryButton.setupButton(true) {
        findNavController().navigate(requireContext().buildDeepLink(StringRes.deeplink_edp))
      }

      CarOrigin.EN_WIZARD_CREATE_CAR -> tertiaryButton.setupButton(true) {
        findNavController().navigate(ToManualCarDetailsDirections.toManualCarDetails(args.scenario))
      }

      else -> tertiaryButton.setupButton(false) {}
    }

    // close button
    binding.closeButton.setOnClickListener {
      findNavController().popBackStack()
    }

    // primary button
    binding.primaryButton.setOnClickListener {
      // checkPairing runs in the view lifecycle's scope, so it is cancelled if the fragment's view is
      // destroyed before it finishes.
      viewLifecycleOwner.lifecycleScope.launch {
        // check pairing
        val isPaired = chargingSettings.pairCar()
        // if ok
        if (isPaired) {
          navigateAfterCheck()
        } else {
          // if failed show error dialog
          binding.composeView.apply {
            // Disposing when the view tree's lifecycle is destroyed keeps the composition from
            // outliving the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // setContent replaces any earlier content, so a repeated failure redraws the dialog
            // instead of stacking another one.
            setContent {
              var state by remember { mutableStateOf(UnpairOutcome.None) }
              state = UnpairOutcome.Error
              Section {
                when (state) {
                  UnpairOutcome.Error -> {
                    // The dialog's link opens the same legal settings deep link as the about
                    // dialog, and its OK button sets the state back to None.
                    dialog(
                      title = UiText.ResourceLabel(StringRes.app_error_connect_title),
                      body = ContentItem.HtmlTextItem(htmlTextRes = StringRes.acl_status_unpair_result_error, onLink = {
                        findNavController().navigate(requireContext().buildDeepLink(StringRes.deeplink_settings_legal))
                      }),
                      buttons = DialogButtons.Single(
                        LoadingButtonState(
                          text = UiText.ResourceLabel(StringRes.global_ok),
                          onClick = { state = UnpairOutcome.None }
                        )
                      )
                    )
                  }

                  else -> {}
                }
              }
            }
          }
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setupViews(binding)
    observeState()
  }

  private fun observeState() {
    // Each emitted error text goes to showVinError, where blank text leaves the field unchanged.
    FlowCollectHelper.collect(this, chargingSettings.observeSettings()) {
      showVinError(it)
    }

    // One enabled flag drives three views at once: the primary button, its glowing background and
    // the valid-VIN end icon, where 0 removes the icon.
    FlowCollectHelper.collect(this, chargingSettings.observeEnabled()) { isEnabled ->
      binding.primaryButton.isEnabled = isEnabled
      binding.pairCarButtonGlowingBackground.visibility = if (isEnabled) View.VISIBLE else View.GONE
      binding.indicatorRow.vinTextInputLayout.setEndIconDrawable(if (isEnabled) DrawableIds.ic_vin_valid else 0)
    }
  }
}
