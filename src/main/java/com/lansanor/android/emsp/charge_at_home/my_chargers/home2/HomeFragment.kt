/*
 * Hosts the home tab's Compose screen inside a fragment, feeding HomeViewModel's screen state into
 * HomeScreen and routing its callbacks. Charger settings, history, features, new-charger, pairing,
 * support and promo callbacks become nav controller moves. Day selection, page changes and promo
 * dismissal go straight to HomeViewModel. HTML link taps go to DashboardViewModel, whose URL
 * events the fragment opens once its view exists. A promo tap navigates first and then dismisses
 * that tile.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.home2

import unnamed.buildDeepLink
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AnalyticsDispatcher
import unnamed.AnalyticsEvents
import unnamed.AppConfig
import unnamed.AppTheme
import unnamed.BaseChargerFragment
import unnamed.BottomNavFragment
import unnamed.DashboardViewModel
import unnamed.DeepLinks
import unnamed.HomeScreen
import unnamed.HomeViewModel
import unnamed.PromoEntryPoint
import unnamed.DashboardFeature
import unnamed.ScreenState2
import unnamed.ScreenTracker
import unnamed.StringRes
import unnamed.collectWithLifecycle
import unnamed.launchNavigation
import unnamed.navigateSafely
import unnamed.openUri
import unnamed.sendFeedbackEmail

class HomeFragment : BaseChargerFragment(), BottomNavFragment {

    /**
     * Both view models come from Koin's fragment viewModel delegate, so they are scoped to this
     * fragment and survive recreation of its view.
     */
    private val homeViewModel: HomeViewModel by viewModel()
    private val dashboardViewModel: DashboardViewModel by viewModel()

    /**
     * Resolved from Koin on first read, which happens when the feedback action first runs;
     * SYNCHRONIZED makes concurrent first reads share one instance.
     */
    private val appConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AppConfig>()
    }
    override val screenTracker: ScreenTracker = ScreenTracker.Tab(0)

    /**
     * The version name is read when the action runs, not when the fragment is created.
     */
    private val sendFeedback: () -> Unit = {
        sendFeedbackEmail(appConfig.buildInfo.versionName)
    }

    /**
     * The actions launch single-top, so repeated taps don't stack duplicate destinations on the back
     * stack; a tap that finds the action gone is ignored.
     */
    private fun onFeatures(chargerId: ChargerId) {
        findNavController().navigateSafely(
            ChargerDirections.toFeatures(chargerId),
            ignoreFailures = true,
        )
    }

    /**
     * Unlike the settings and features destinations, history receives the raw value held by
     * ChargerId rather than the wrapper.
     */
    private fun onHistory(chargerId: ChargerId) {
        findNavController().navigateSafely(
            ChargerDirections.toChargerHistory(chargerId.value),
            ignoreFailures = true,
        )
    }

    private fun onNew() {
        findNavController().navigateSafely(ChargerDirections.toNewCharger(), ignoreFailures = true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) =
        ComposeView(requireContext()).apply {
            // Disposal of the composition follows the fragment's view lifecycle, so a destroyed
            // view releases its composition and the next onCreateView builds a new one.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collection runs only while the view lifecycle is at least STARTED; until the
                // first emission the screen renders ScreenState2.getInitialState().
                val viewState by homeViewModel.screenState()
                    .collectAsStateWithLifecycle(initialValue = ScreenState2.getInitialState())
                AppTheme {
                    // Charger destinations go through navigateSafely with ignoreFailures, while
                    // the support link uses plain navigate with a deep link built from the current
                    // context.
                    HomeScreen(
                        uiState = viewState,
                        dateTimeFormatterProvider = get(),
                        onLinkClicked = createTagClickHandler(),
                        onNavigateSettings = ::onSettings,
                        onNavigateChargerHistory = ::onHistory,
                        onNavigateFeatures = ::onFeatures,
                        onNavigateToNewCharger = ::onNew,
                        onAddDay = homeViewModel::addDay,
                        onSubtractDay = homeViewModel::subtractDay,
                        onSelectFirstDay = homeViewModel::selectToday,
                        onSelectLastDay = homeViewModel::selectTomorrow,
                        onPageChanged = homeViewModel::onPageChanged,
                        onHandlePromoDismiss = homeViewModel::handlePromoDismiss,
                        onNavigatePromoTile = ::handlePromoNavigation,
                        onSendFeedback = sendFeedback,
                        onPairCharger = ::applyUiState,
                        onSupportLinkClick = {
                            findNavController().navigate(requireContext().buildDeepLink(DeepLinks.TicketSupport))
                        },
                        onFeedBackToolSignUpClick = ::openUri,
                        buildInfoUtils = get(),
                        timeFormatter = get(),
                        dateTimeFormatter = get(),
                        chargersValuesFormatter = get(),
                    )
                }
            }
        }

    /**
     * Each call returns a new lambda, and since it is called inside setContent, every
     * recomposition of that block creates another.
     */
    private fun createTagClickHandler(): (HtmlTextView.Tag) -> Unit = {
        handleHtmlTag(it)
    }

    /**
     * The analytics event is dispatched before DashboardViewModel reacts, so the tap is logged
     * whatever the view model does next.
     */
    private fun handleHtmlTag(tag: HtmlTextView.Tag) {
        AnalyticsDispatcher.dispatchEvent(AnalyticsEvents.orderChargerOpened)
        dashboardViewModel.onLinkTagClicked()
    }

    /**
     * The link depends only on whether the state equals UnAuthorized: UnAuthorized builds the
     * pairingUnauthorizedLink deep link, and every other state builds pairingLink.
     */
    private fun applyUiState(uiState: ScreenState2) {
        AnalyticsDispatcher.dispatchEvent(AnalyticsEvents.chargerPairingOpened)

        val title =
            if (uiState == ScreenState2.UnAuthorized) {
                StringRes.pairingUnauthorizedLink
            } else {
                StringRes.pairingLink
            }
        findNavController().navigate(requireContext().buildDeepLink(title))
    }

    private fun onSettings(chargerId: ChargerId) {
        findNavController().navigateSafely(
            ChargerDirections.toChargerSettings(chargerId),
            ignoreFailures = true,
        )
    }

    /**
     * Each URL emitted by urlEvents is handed to openUri, with collection bound to this fragment
     * through collectWithLifecycle.
     */
    private fun observeDashboard(viewModel: DashboardViewModel) {
        viewModel.urlEvents().collectWithLifecycle(this, ::openUri)
    }

    /**
     * The survey tile opens its own link; the solar forecast, solar surplus and price-optimized
     * tiles call launchNavigation with the charger id and their link resource; vehicle connection
     * opens vehicle setup. Because this function suspends, the dismissal below starts only after
     * the chosen branch completes.
     */
    private suspend fun handlePromoNavigation(promoTileTag: DashboardFeature, chargerId: ChargerId) {
        when (promoTileTag) {
            is DashboardFeature.HomeDashboardSurvey -> openUri(promoTileTag.surveyLink)
            is DashboardFeature.SolarForecastFeature -> launchNavigation(chargerId, StringRes.solarForecastLink)
            is DashboardFeature.SolarSurplusFeature -> {
                launchNavigation(chargerId, StringRes.solarSurplusLink)
            }
            is DashboardFeature.PriceOptimizedFeature -> {
                launchNavigation(chargerId, StringRes.priceOptimizedLink)
            }
            // VehicleConnection is a single object, so it is matched by equality rather than a type check.
            DashboardFeature.VehicleConnection -> {
                // The argument passed to vehicle setup is the key of
                // PromoEntryPoint.HOME_VCF_PROMO.
                findNavController().navigate(
                    ChargerDirections.toVehicleSetup(PromoEntryPoint.HOME_VCF_PROMO.key),
                )
            }
        }

        // Every tile is dismissed once its navigation returns, so a tapped promo is not offered
        // again. The dismissal runs in the fragment's scope: the screen's own scope ends with its
        // view, which the navigation takes down.
        lifecycleScope.launch { homeViewModel.handlePromoDismiss(promoTileTag) }
    }

    /**
     * The base class's onViewCreated runs first, before the URL events are observed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // URL events are collected once the view exists, so openUri runs with a live
        // fragment view.
        observeDashboard(dashboardViewModel)
    }
}
