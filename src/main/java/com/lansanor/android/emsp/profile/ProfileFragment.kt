/*
 * Shows the profile screen, combining view-based sections with a Compose car card. Data flows in
 * from ProfileViewModel and AccountViewModel: each flow is collected with collectOnLifecycle or
 * bindVisibility and written straight into the binding. User actions flow out as navigation calls
 * built from ProfileDestinations or deep-link string resources. The activity-scoped flowViewModel
 * holds the sign-up flow source, which is set before navigating to car or legacy sign-up screens
 * so later screens can read it. Listeners are wired first and observers started second, so
 * subscription emissions can replace the initial contract listeners.
 */
package com.lansanor.android.emsp.profile

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.common.R
import com.lansanor.android.emsp.common.databinding.FragmentProfileBinding
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Car
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import com.lansanor.android.emsp.network.api.chargeAndPay.models.displayName
import com.lansanor.android.emsp.network.api.chargeAndPay.models.imageResource
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AccountViewModel
import unnamed.AnalyticsTracker
import unnamed.AnalyticsEvents
import unnamed.AppTheme
import unnamed.AuthTracking
import unnamed.BaseChargerFragment
import unnamed.BaseStateViewModel
import unnamed.BottomNavFragment
import unnamed.CarOrigin
import unnamed.SignUpFlowSource
import unnamed.Logger
import unnamed.ProfileViewState
import unnamed.ScreenAppearance
import unnamed.Section
import unnamed.bindVisibility
import unnamed.clickDebounced
import unnamed.collectOnLifecycle
import unnamed.enableClickFeedback
import unnamed.hideTabWarning
import unnamed.navigateSafe
import unnamed.navigateTo
import unnamed.resolveColor
import unnamed.setDrawableEnd
import unnamed.setDrawableStart
import unnamed.showMessage
import unnamed.showTabWarning
import unnamed.signInEvent
import unnamed.signUpEvent
import unnamed.toCar
import unnamed.toDeepLinkRequest
import unnamed.viewBinding

/**
 * Draws the car twice: once in the Compose card and once in the legacy power, battery and outlet
 * buttons, both fed from accountViewModel.savedCar.
 */
class ProfileFragment : BaseChargerFragment(R.layout.fragment_profile), BottomNavFragment {

    /**
     * Obtained with activityViewModel, so it is scoped to the host activity and the flow source
     * set here stays visible to other fragments of the same activity.
     */
    private val flowViewModel: BaseStateViewModel by activityViewModel()

    /**
     * Obtained with viewModel, so it is scoped to this fragment and created separately from the
     * activity-shared flowViewModel.
     */
    private val accountViewModel: AccountViewModel by viewModel()

    /**
     * The binding refers to the current view, so it is only touched from onViewCreated onward and
     * from collectors tied to the lifecycle.
     */
    private val binding by viewBinding(FragmentProfileBinding::bind)

    private val profileViewModel: ProfileViewModel by viewModel()

    override val contentPaddingRes: Int = R.dimen.profile_content_padding

    override val screenAppearance: ScreenAppearance.Config = ScreenAppearance.Config(0)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from a pushed destination, not only on first
        // creation.
        profileViewModel.onScreenResumed()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are set before the observers start; bindSubscription later overrides the
        // contract button and icon listeners according to the subscription.
        bindViews(binding, profileViewModel)
        observeProfile(profileViewModel)
        observeAccount(accountViewModel)

        binding.carComposeView.apply {
            // The composition is disposed together with the view tree's lifecycle, so it follows
            // the fragment's view and not the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The initial values render a signed-out card with no name and no car until the
                // flows emit.
                val isSignedIn by profileViewModel.isSignedIn.collectAsStateWithLifecycle(initialValue = false)
                val savedCar by accountViewModel.savedCar.collectAsStateWithLifecycle(initialValue = null)
                val userName by profileViewModel.userName.collectAsStateWithLifecycle(initialValue = null)
                AppTheme {
                    ProfileContent(
                        isSignedIn = isSignedIn,
                        userName = userName,
                        car = savedCar,
                        onCarClick = this@ProfileFragment::navigateToCar,
                    )
                }
            }
        }
    }

    private fun bindViews(b: FragmentProfileBinding, viewModel: ProfileViewModel) {
        // Both auth texts follow a single emitted state, so their visibility is always set
        // together.
        collectOnLifecycle(viewModel.authVisibility) {
            b.authSection.disclaimerTextView.isVisible = it.showDisclaimer
            b.authSection.signInTextView.isVisible = it.showSignIn
        }
        // Each of the three calls sets flowViewModel to FROM_PROFILE_FLOW again, so the value is
        // reset on every view creation.
        b.chargePowerContainer.setupEntryPoint()
        b.batteryContainer.setupEntryPoint()
        b.outletContainer.setupEntryPoint()
        b.chargeCardsButton.setOnClickListener(::onFirstActionClick)
        b.billingButton.setOnClickListener(::onBillingClick)
        b.accountDetailsTextView.setOnClickListener(::onAccountDetailsClick)
        b.referralButton.setOnClickListener(::onShareClick)
        b.documentsButton.setOnClickListener(::onDocumentsClick)
        b.aboutButton.setOnClickListener(::onAboutClick)
        // The lambda passes the view model along, because the handler takes it as a parameter
        // instead of reading the field.
        b.refreshButton.setOnClickListener { onRefreshDataClick(viewModel, it) }
        // The sign-in text is rendered from an HTML string, and its link taps are routed by tag to
        // onLinkClicked.
        b.authSection.signInTextView.setHtml(R.string.profile_disclaimer)
        b.authSection.signInTextView.setOnLinkClickListener { b.onLinkClicked(it) }
        b.authSection.primaryButton.setOnClickListener { onPrimaryButtonClick(viewModel, it) }
        b.logoutButton.setOnClickListener { onLogoutClick(viewModel, it) }
        b.supportButton.setOnClickListener(::onSupportClick)
    }

    // The entry point is set when the view is bound, the click only navigates
    private fun View.setupEntryPoint() {
        // Because this runs on every view creation, coming back to the profile overwrites any flow
        // source another screen stored in the shared view model.
        flowViewModel.setState(SignUpFlowSource.FROM_PROFILE_FLOW)
        enableClickFeedback()
        setOnClickListener(::openProfileDestination)
    }

    private fun openProfileDestination(view: View) {
        // Uses the same destination and origin as navigateToCar, but the flow source is not set
        // here at click time.
        val action = ProfileDestinations.toCar(
            CarOrigin.PROFILE.value,
        )
        findNavController().navigate(action)
    }

    private fun onFirstActionClick(view: View) {
        navigateSafe(
            ProfileDestinations.toChargeCards(),
        )
    }

    private fun onPrimaryButtonClick(viewModel: ProfileViewModel, view: View) {
        // The event is tracked before the branch, so both auth choices log the same sign-up event.
        AnalyticsTracker.track(signUpEvent(AnalyticsEvents.signUp(), AuthTracking.SignUpFlowSource.PROFILE_SCREEN))
        when (viewModel.authChoice) {
            ProfileAuthChoice.AuthSignUp -> findNavController().navigateTo(
                ProfileDestinations.toAuthSignUp(true),
                true,
            )

            ProfileAuthChoice.LegacyElliLogin -> {
                // Only the legacy path stores FROM_PROFILE_SIGN_UP_FLOW before navigating; the
                // AuthSignUp path leaves the shared state unchanged.
                flowViewModel.setState(SignUpFlowSource.FROM_PROFILE_SIGN_UP_FLOW)
                findNavController().navigateTo(
                    ProfileDestinations.toLegacySignUp(),
                    true,
                )
            }
        }
    }

    private fun onLogoutClick(viewModel: ProfileViewModel, view: View) {
        // Runs in the view's lifecycle scope, so it is cancelled if the view is destroyed. The tab
        // warning is hidden only after logout returns.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.logout(requireContext())
            hideTabWarning(Section.Profile)
        }
    }

    private fun onSupportClick(view: View) {
        navigateSafe(
            ProfileDestinations.toSupport(),
        )
    }

    private fun onBillingClick(view: View) {
        navigateSafe(
            ProfileDestinations.toBilling(),
        )
    }

    private fun onAccountDetailsClick(view: View) {
        navigateSafe(
            ProfileDestinations.toAccountDetails(),
        )
    }

    private fun onShareClick(view: View) {
        // Uses a deep link built from a string resource instead of a ProfileDestinations action.
        findNavController().navigate(
            requireContext().toDeepLinkRequest(R.string.deepLinkReferral),
        )
    }

    private fun onDocumentsClick(view: View) {
        navigateSafe(
            ProfileDestinations.toDocuments(),
        )
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onAboutClick(view: View) {
        navigateSafe(
            ProfileDestinations.toAbout(),
        )
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRefreshDataClick(viewModel: ProfileViewModel, v: View) {
        // Uses the fragment's lifecycleScope rather than viewLifecycleOwner, so a refresh keeps
        // running across view recreation until the fragment itself is destroyed.
        lifecycleScope.launch {
            viewModel.refreshData()
        }
    }

    /**
     * Expression-bodied when: SIGN_IN is tracked and then navigates to sign-in; any other tag is
     * logged with a fresh Throwable so the log carries a stack trace.
     */
    private fun FragmentProfileBinding.onLinkClicked(tag: HtmlTextView.Tag) = when (tag) {
        HtmlTextView.Tag.SIGN_IN -> {
            AnalyticsTracker.track(signInEvent(AnalyticsEvents.signIn(), AuthTracking.SignUpFlowSource.PROFILE_SCREEN))
            findNavController().navigateTo(
                ProfileDestinations.toSignIn(),
                true,
            )
        }

        else -> Logger.error(this, "Unknown link detected: $tag", Throwable())
    }

    /**
     * Empty state for a missing car: every button shows the plus icon and every text is cleared.
     * The outlet button's visibility is left as bindCar last set it.
     */
    private fun showEmptyImages() {
        binding.addOutletButton.setImageResource(R.drawable.ic_add)
        binding.addBatteryButton.setImageResource(R.drawable.ic_add)
        binding.addChargePowerButton.setImageResource(R.drawable.ic_add)
        binding.chargePowerTextView.text = ""
        binding.batteryCapacityTextView.text = ""
        binding.outletTextView.text = ""
        binding.addChargePowerButton.isInvisible = false
        binding.addBatteryButton.isInvisible = false
    }

    private fun observeAccount(viewModel: AccountViewModel) {
        // A null saved car goes to the empty state; otherwise the value is converted with toCar
        // before binding.
        collectOnLifecycle(viewModel.savedCar) { bindCarOf(it?.toCar()) }
    }

    private fun observeProfile(viewModel: ProfileViewModel) {
        // Each emission, null or not, swaps the contract click targets and opacity.
        collectOnLifecycle(viewModel.subscription) { bindSubscription(it) }
        collectOnLifecycle(viewModel.openChargeCardEvent) {
            navigateSafe(
                ProfileDestinations.toChargeCard(it),
            )
        }
        // The indicator's show and hide calls follow the boolean directly, so consecutive equal
        // emissions simply repeat the same call.
        collectOnLifecycle(viewModel.isLoading) {
            if (it) {
                binding.loadingIndicator.show()
            } else {
                binding.loadingIndicator.hide()
            }
        }
        // Signing out scrolls back to the top; becoming signed in leaves the scroll position as it
        // is.
        collectOnLifecycle(viewModel.isSignedIn) {
            if (!it) {
                binding.scrollView.fullScroll(View.FOCUS_UP)
            }
        }
        // Each emission navigates to the start destination, with the same second argument true
        // used by the other navigateTo calls.
        collectOnLifecycle(viewModel.navigateToStartEvent) {
            findNavController().navigateTo(
                ProfileDestinations.toStart(),
                true,
            )
        }

        // Each visibility flag is bound to one view, so changing which flags exist means updating
        // the pairs here.
        bindVisibility(viewModel.contractVisible, binding.contractButton)
        bindVisibility(viewModel.accountDetailsVisible, binding.accountDetailsTextView)
        bindVisibility(viewModel.contractIconVisible, binding.contractIconView)
        bindVisibility(viewModel.chargeCardsVisible, binding.chargeCardsButton)
        bindVisibility(viewModel.billingVisible, binding.billingButton)
        bindVisibility(viewModel.authButtonsVisible, binding.authSection.buttonsContainer)
        bindVisibility(viewModel.logoutVisible, binding.logoutButton)
        bindVisibility(viewModel.infoSectionVisible, binding.infoSection)
        bindVisibility(viewModel.noticeSectionVisible, binding.noticeSection)
        bindVisibility(viewModel.footerSectionVisible, binding.footerSection)

        // The emitted value is a theme attribute, resolved against the current context's theme on
        // every emission.
        collectOnLifecycle(viewModel.backgroundColorAttr) { color ->
            binding.root.setBackgroundColor(requireContext().resolveColor(color))
        }
        collectOnLifecycle(viewModel.titleRes) {
            binding.authSection.titleTextView.setText(it)
        }

        collectOnLifecycle(viewModel.thgState) {
            // Loaded carries the string resource for the learn-more message; Empty hides the
            // section.
            when (it) {
                is ProfileViewState.Loaded -> binding.showThgSection(it.referralLink)

                ProfileViewState.Empty -> binding.hideThgSection()
            }
        }

        // The warning and the chevron are added and removed together, so the chevron only appears
        // alongside the warning. The bottom tab warning mirrors the same flag.
        collectOnLifecycle(viewModel.showProfileWarning) {
            if (it) {
                binding.accountDetailsTextView.setDrawableStart(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning),
                )
                binding.accountDetailsTextView.setDrawableEnd(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_end),
                )
                showTabWarning(Section.Profile)
            } else {
                binding.accountDetailsTextView.setDrawableStart(null)
                binding.accountDetailsTextView.setDrawableEnd(null)
                hideTabWarning(Section.Profile)
            }
        }

        // Navigates every time true is emitted; false does nothing.
        collectOnLifecycle(viewModel.shouldOpenBatteryPrices) {
            if (it) {
                findNavController().navigate(
                    requireContext().toDeepLinkRequest(R.string.deepLinkBatteryPrices),
                )
            }
        }
    }

    private fun FragmentProfileBinding.hideThgSection() {
        // Hiding moves the status-bar top inset back onto profileContainer, undoing the zero top
        // padding that showThgSection sets.
        profileContainer.setPadding(
            profileContainer.paddingLeft,
            insetsController.insets.value.top,
            profileContainer.paddingRight,
            profileContainer.paddingBottom,
        )
        // Clears the listener so the hidden button no longer holds the click lambda.
        thgLearnMoreButton.setOnClickListener(null)
        thgContainer.isVisible = false
    }

    private fun navigateToCar() {
        // Used by the Compose card; unlike setupEntryPoint, it stores the flow source at click
        // time, right before navigating.
        flowViewModel.setState(SignUpFlowSource.FROM_PROFILE_FLOW)
        findNavController().navigate(ProfileDestinations.toCar(CarOrigin.PROFILE.value))
    }

    private fun FragmentProfileBinding.showThgSection(@StringRes referralLink: Int) {
        // The learn-more tap shows the resolved text of the referralLink resource as a message.
        thgLearnMoreButton.clickDebounced { showTextMessage(referralLink) }
        val topInset = insetsController.insets.value.top
        val appBarOffset = resources.getDimensionPixelSize(R.dimen.thg_top_offset)
        // For example, an inset of 24 px and an offset of 56 px give thgContainer a top padding of
        // 80 px, while profileContainer's top padding becomes 0.
        thgContainer.updatePadding(top = appBarOffset + topInset)
        thgContainer.isVisible = true
        profileContainer.setPadding(
            profileContainer.paddingLeft,
            0,
            profileContainer.paddingRight,
            profileContainer.paddingBottom,
        )
    }

    private fun showTextMessage(@StringRes messageRes: Int) {
        showMessage(resources.getString(messageRes))
    }

    @SuppressLint("SetTextI18n")
    private fun bindCar(car: Car) {
        with(binding) {
            // AC takes priority over DC: a car with AC 11 and DC 50 shows "11kW AC"; DC is shown
            // only when AC is null.
            chargePowerTextView.text = when {
                car.chargingPowerAc != null -> "${car.chargingPowerAc}kW AC"
                car.chargingPowerDc != null -> "${car.chargingPowerDc}kW DC"
                else -> ""
            }
            batteryCapacityTextView.text = when {
                car.batteryCapacity != null -> "${car.batteryCapacity}kWh"
                else -> ""
            }
            // isInvisible keeps the layout space, so the texts do not shift when the plus button
            // disappears once a power value is known.
            addChargePowerButton.isInvisible = car.chargingPowerAc != null || car.chargingPowerDc != null
            addBatteryButton.isInvisible = car.batteryCapacity != null

            val outletTypeSelection = car.outletTypeSelection
            // With no outlet type, the outlet text is cleared and the plus icon is shown.
            if (outletTypeSelection != null) {
                outletTextView.text = outletTypeSelection.displayName(requireContext())
                // The outlet button stays visible and shows the outlet image instead of the plus
                // icon.
                addOutletButton.isVisible = true
                addOutletButton.setImageResource(outletTypeSelection.imageResource())
            } else {
                outletTextView.text = ""
                addOutletButton.setImageResource(R.drawable.ic_add)
            }
        }
    }

    private fun bindCarOf(car: Car?) {
        if (car == null) {
            showEmptyImages()
        } else {
            bindCar(car)
        }
    }

    /**
     * With no subscription, both controls are dimmed to 0.3 alpha and lead to the subscription
     * offers. With a subscription, the button opens contract details and the icon opens a new
     * contract.
     */
    private fun bindSubscription(contract: Subscription?) {
        if (contract == null) {
            binding.contractIconView.alpha = 0.3f
            binding.contractButton.alpha = 0.3f
            binding.contractButton.setOnClickListener(::onPrimaryContractClick)
            binding.contractIconView.setOnClickListener(::onContractIconClick)
        } else {
            binding.contractIconView.alpha = 1f
            binding.contractButton.alpha = 1f
            binding.contractButton.setOnClickListener(::onManageContractClick)
            binding.contractIconView.setOnClickListener(::onNewContractClick)
        }
    }

    private fun onPrimaryContractClick(view: View) {
        navigateSafe(
            ProfileDestinations.toSubscriptionOffers(),
        )
    }

    private fun onContractIconClick(view: View) {
        navigateSafe(
            ProfileDestinations.toSubscriptionOffers(),
        )
    }

    private fun onManageContractClick(view: View) {
        navigateSafe(
            ProfileDestinations.toContractDetails(),
        )
    }

    private fun onNewContractClick(view: View) {
        navigateSafe(
            ProfileDestinations.toNewContract(),
        )
    }
}
