/*
 * Runs a paged PV-charging onboarding screen whose pager, progress bar and next button stay in
 * step with the current page. onViewCreated sets up the toolbar and pager, and each page change
 * rewires the button: it advances on early pages and finishes on the third. Finishing, from that
 * button or the toolbar's skip item, first records onboarding as done and then loads the
 * onboarding state to choose between a charge-limit deep link and the PV settings screen.
 */
package com.lansanor.android.emsp.charge_at_home.pv_charging.onboarding

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.navigation.ui.setupWithNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseChargerFragment
import unnamed.BaseChartViewModel
import unnamed.FragmentPvOnboardingBinding
import unnamed.IdRes
import unnamed.LayoutIds
import unnamed.MenuRes
import unnamed.OnboardingStateSource.WizardState.Onboarding
import unnamed.OnboardingStateSource.WizardState.Settings
import unnamed.OnboardingStateSource.WizardState.Wizard
import unnamed.ScreenPagerAdapter
import unnamed.StringRes
import unnamed.createDeepLink
import unnamed.setDebouncedClicks
import unnamed.setupMenu
import unnamed.viewBinding

class PvChargingOnboardingFragment : BaseChargerFragment(
	LayoutIds.fragment_pv_onboarding
) {

  /**
   * Bound lazily to the fragment's view, so it is only valid between onViewCreated and view
   * destruction.
   */
  private val binding by viewBinding(FragmentPvOnboardingBinding::bind)
  private val viewModel by viewModel<BaseChartViewModel>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.setupViews()
  }

  /**
   * The button's text and click action are set only inside onPageSelected, so they depend on the
   * pager reporting the initial selection.
   */
  private fun FragmentPvOnboardingBinding.setupViews() {
    toolbar.setupToolbar()
    viewPager.adapter = ScreenPagerAdapter(this@PvChargingOnboardingFragment)
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        // Positions are zero-based while progress is one-based, so page 0 shows progress 1 and
        // page 2 shows 3.
        progressIndicator.setProgress(position + 1, true)

        // The third page (index 2) is treated as the last one; its button finishes onboarding
        // instead of paging.
        if (position == 2) {
          onboardingNextButton.setText(StringRes.pv_onboarding_setup_charger)
          onboardingNextButton.setDebouncedClicks { launchOnboardingFlow() }
        } else {
          onboardingNextButton.setText(StringRes.global_continue)
          // Advancing the page fires onPageSelected again, which updates the text and action for
          // the new page.
          onboardingNextButton.setDebouncedClicks { viewPager.currentItem += 1 }
        }
      }
    })
  }

  private fun MaterialToolbar.setupToolbar() {
    setupWithNavController(findNavController())
    // Cleared after setupWithNavController so any up arrow it added is removed; running these in
    // the other order would leave it visible.
    binding.toolbar.navigationIcon = null
    setupMenu(MenuRes.pv_onboarding, ::onMenuItemSelected)
  }

  /**
   * Returns true only for the skip item, marking it handled; any other item returns false and is
   * left to other handlers.
   */
  private fun onMenuItemSelected(item: MenuItem) = when (item.itemId) {
    IdRes.skip -> {
      launchOnboardingFlow()
      true
    }

    else -> false
  }

  /**
   * Marks the PV onboarding as done, then uses the viewModel method [loadOnboardingState] to find
   * out which screen should be displayed next and navigates there.
   */
  private fun launchOnboardingFlow() = lifecycleScope.launch {
    // The acknowledgement must finish before loading the state, so the state can no longer be
    // Onboarding. That case is therefore treated as impossible.
    viewModel.acknowledgePVOnboardingDone()

    // Passing the result to run {} makes this when an expression, so the compiler requires every
    // WizardState case to be covered.
    when (val state = viewModel.loadOnboardingState()) {
      Onboarding ->
        error("Onboarding was just done!")
      is Wizard ->
        findNavController().navigate(
          createDeepLink(requireContext(), StringRes.charge_limit_deep_link, state.chargerId),
          navOptions { configureDoneAction() }
        )
      is Settings ->
        findNavController().navigate(PvOnboardingDirections.toPVSettings(state.chargerId.value), navOptions { configureSkipAction() })
    }.run { }
  }
}

/**
 * Removes set_charge_limit and everything above it from the back stack before navigating, so Back
 * does not return to it.
 */
private fun NavOptionsBuilder.configureDoneAction() {
  popUpTo(IdRes.set_charge_limit) { this.inclusive = true }
}

/**
 * Applies the same inclusive popUpTo on set_charge_limit as configureDoneAction.
 */
private fun NavOptionsBuilder.configureSkipAction() {
  popUpTo(IdRes.set_charge_limit) { this.inclusive = true }
}
