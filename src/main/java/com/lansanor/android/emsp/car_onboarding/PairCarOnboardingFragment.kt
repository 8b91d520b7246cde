/*
 * Screen shown for pairing a car during onboarding. It wires the menu and two buttons, mirrors a
 * view-model subtitle flow into the subtitle view, starts loading, and replaces the default back
 * behaviour. The primary button opens the vehicle setup wizard, tagged with the onboarding origin.
 * The secondary button and system back both navigate to the onboarding destination instead of
 * popping the stack.
 */
package com.lansanor.android.emsp.car_onboarding

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import unnamed.BaseChargerFragment
import unnamed.FragmentPairCarOnboardingBinding
import unnamed.setupMenuOnClick
import androidx.activity.OnBackPressedCallback
import unnamed.CarOrigin
import unnamed.PairCarOnboardingViewModel
import unnamed.R
import androidx.activity.addCallback
import unnamed.collectFlow
import unnamed.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class PairCarOnboardingFragment : BaseChargerFragment(R.layout.fragment_pair_car_onboarding) {

    private val binding: FragmentPairCarOnboardingBinding by viewBinding(FragmentPairCarOnboardingBinding::bind)

    private val viewModel: PairCarOnboardingViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bindClickListeners()
        // Collection is started before load() is called.
        viewModel.observeStatusText()
        viewModel.load()
        registerBackHandler()
    }

    private fun FragmentPairCarOnboardingBinding.bindClickListeners() {
        menuButton.setupMenuOnClick()
        primaryButton.setOnClickListener {
            openOnboarding(it)
        }
        secondaryButton.setOnClickListener {
            navigateToStart(it)
        }
    }

    private fun PairCarOnboardingViewModel.observeStatusText() {
        collectFlow(subtitleFlow()) {
            binding.subtitle.setText(it)
        }
    }

    /**
     * Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and is
     * not added a second time when the view is recreated.
     */
    private fun registerBackHandler() {
        requireActivity()
                .onBackPressedDispatcher
                .addCallback(viewLifecycleOwner) {
            // Back navigates forward to the onboarding destination, so this callback stays enabled
            // and keeps intercepting back while the view exists.
            navigateBack(this)
        }
    }

    private fun navigateBack(callback: OnBackPressedCallback) {
        findNavController().navigate(
            PairCarOnboardingDirections.toOnboarding()
        )
    }

    /**
     * The value of CarOrigin.ONBOARDING becomes the wizard's "source" argument.
     */
    private fun openOnboarding(view: View) {
        findNavController().navigate(
            PairCarOnboardingDirections.toVehicleSetupWizard(
                source = CarOrigin.ONBOARDING.value
            )
        )
    }

    /**
     * Same destination as the back handler, so the secondary button and system back lead to the
     * same place.
     */
    private fun navigateToStart(view: View) {
        findNavController().navigate(
            PairCarOnboardingDirections.toOnboarding()
        )
    }

}
