/*
 * Runs the onboarding screen: a horizontal pager with tab indicators, a button bound as
 * loginButton that skips to the start screen, a sign-up button, and an HTML line whose sign-in
 * link opens login. onViewCreated fades in the controls, wires the pager and reports scroll
 * progress to the activity-scoped view model. Each exit path sends an analytics event and calls
 * markOnboardingDone before it navigates using OnboardingNavigation directions. The sign-up path
 * picks its destination from authState's provider and records its source in a second
 * activity-scoped view model.
 */
package com.lansanor.android.emsp.onboarding

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.lansanor.android.emsp.common.databinding.FragmentOnboardingBinding
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.AnalyticsDispatcher
import unnamed.AnalyticsEvents2
import unnamed.AppConfig
import unnamed.BaseChargerFragment
import unnamed.BaseStateViewModel
import unnamed.ConsentType
import unnamed.EventSource
import unnamed.FeatureFlags2
import unnamed.KeyboardHelper
import unnamed.LayoutIds2
import unnamed.LoadState3
import unnamed.Logger2
import unnamed.OnboardingPagerAdapter
import unnamed.OnboardingViewModel2
import unnamed.ProviderHolder
import unnamed.ResourceIds
import unnamed.SignUpFlowSource
import unnamed.setupWithViewPager
import unnamed.navigateSafely
import unnamed.viewBinding
import unnamed.withPrimaryValue
import unnamed.withSecondaryValue

internal class OnboardingFragment : BaseChargerFragment(LayoutIds2.ONBOARDING) {

    private val binding by viewBinding(FragmentOnboardingBinding::bind)
    private val viewModel by activityViewModel<OnboardingViewModel2>()
    /**
     * Scoped to the activity, so the source set in onSignUpClick is held outside this fragment's
     * own view model store.
     */
    private val secondaryViewModel by activityViewModel<BaseStateViewModel>()
    private val featureChecker: FeatureFlags2 = get()
    private val flags by inject<AppConfig>()
    private val authState by inject<ProviderHolder>()
    /**
     * The flag is read once, when setupViewPager first uses it, and that value is reused for the
     * rest of the fragment's life.
     */
    private val isSignUpEnabled by lazy { isFeatureEnabled() }


    /** Implementation */

    private fun setupDisclaimer() {
        with(binding.htmlTextView) {
            setHtml(ResourceIds.onboardingSignInText)
            setOnLinkClickListener(::onLinkClick)
        }
        // Only the disclaimer's visibility depends on config; the HTML sign-in text is set either
        // way.
        binding.disclaimerTextView.isVisible = flags.features.showDisclaimer
    }

    /**
     * Only the SIGN_IN tag leads anywhere; any other tag is logged with a new Throwable so the log
     * carries a stack trace, and nothing else happens.
     */
    private fun onLinkClick(tag: HtmlTextView.Tag) {
        when (tag) {
            HtmlTextView.Tag.SIGN_IN -> navigateToLogin()
            else -> Logger2.e(this, "Unknown link detected: $tag", Throwable())
        }
    }

    /**
     * The adapter is set on binding.viewPager and the rest on the parameter; this works because
     * onViewCreated passes binding.viewPager itself. With clipChildren false, page content may
     * draw outside its own bounds.
     */
    private fun setupViewPager(viewPager: ViewPager2) = with(OnboardingPagerAdapter(this, isSignUpEnabled)) {
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager.clipChildren = false
        binding.viewPager.adapter = this
        binding.tabLayout.setupWithViewPager(viewPager)
    }

    private fun navigateToLogin() {
        viewModel.markOnboardingDone()
        AnalyticsDispatcher.dispatchEvent(AnalyticsEvents2.signInStarted withPrimaryValue EventSource.WELCOME_SCREEN)
        findNavController().navigateSafely(OnboardingNavigation.toLogin(), true)
    }

    private fun animateIn() {
        // All four controls start together after 800 ms and reach full opacity at 1100 ms.
        binding.loginButton.animate().alpha(1.0f).setDuration(300L).setStartDelay(800L)
        binding.tabLayout.animate().alpha(1.0f).setDuration(300L).setStartDelay(800L)
        binding.signUpButton.animate().alpha(1.0f).setDuration(300L).setStartDelay(800L)
        binding.htmlTextView.animate().alpha(1.0f).setDuration(300L).setStartDelay(800L)
    }

    private fun onLoginClick(view: View) {
        AnalyticsDispatcher.dispatchEvent(AnalyticsEvents2.welcomeScreenSkipped)
        viewModel.markOnboardingDone()
        findNavController().navigateSafely(OnboardingNavigation.toStartScreen(), true)
    }

    private fun onSignUpClick(view: View) {
        AnalyticsDispatcher.dispatchEvent(AnalyticsEvents2.registrationStarted withSecondaryValue EventSource.WELCOME_SCREEN)
        viewModel.markOnboardingDone()
        // Closed opens login with the sign-up flag set; Open goes straight to the sign-up flow.
        when (authState.provider) {
            LoadState3.Closed -> OnboardingNavigation.toLogin(showSignUp = true)
            LoadState3.Open -> OnboardingNavigation.toSignUpFlow()
        }.also {
            secondaryViewModel.setState(SignUpFlowSource.FROM_SIGN_UP_FLOW)
            findNavController().navigateSafely(it, true)
        }
    }

    private fun isFeatureEnabled() = featureChecker.isFeatureEnabled(ConsentType.forOnboarding())

    /** Android SDK */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closes any keyboard left open by the previous screen.
        KeyboardHelper.hideKeyboard(view)

        animateIn()
        binding.loginButton.setOnClickListener(::onLoginClick)

        with(binding.viewPager) {
            setupViewPager(this)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Example: with 4 pages the divisor is 3, so position 1 at offset 0.5 gives 1.5 /
                // 3 = 0.5. The division is done in Float and then widened to Double.
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // Overall scroll progress across all pages, from 0 to 1
                    viewModel.progress.value = ((position + positionOffset) / (binding.viewPager.adapter!!.itemCount - 1)).toDouble()
                }
            })
        }

        setupDisclaimer()
        binding.signUpButton.setOnClickListener(::onSignUpClick)
    }
}
