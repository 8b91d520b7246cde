/*
 * Builds one stream of dashboard screen states from the auth state, the charger id list, the
 * selected page index and the user details, and forwards lifecycle, tag and day calls to the
 * charger status mapper. Authorization gates the stream: unauthorized users see UnAuthorized,
 * while authorized users get the charger pipeline. That pipeline yields Empty for no chargers, or
 * Success for the selected charger. Loading comes first and turns into Failed if nothing replaces
 * it within 20 seconds.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

class ChargerDashboardViewModel(
    private val selectionControl: SelectionControl,
    allChargers: ChargerIdsSupplier,
    userAuthStateUseCase: FlowSupplier,
    private val userDetailsUseCase: StateFlowProvider,
    private val dashboardUseCase: ChargerStatusMapper,
) : BaseViewModel(), ChargerDashboardContract, LifecycleCallbacks, TagHandler {

    private val selectedIndex: Flow<Int> = selectionControl.selectedIndex

    /**
     * distinctUntilChanged keeps a repeated auth value from restarting the charger pipeline
     * through flatMapLatest below.
     */
    private val authState = userAuthStateUseCase()
        .map { authState ->
            when (authState) {
                AuthState.Authorized -> true
                AuthState.UnAuthorized -> false
            }
        }
        .distinctUntilChanged()

    /**
     * Each new distinct list cancels the flows of the previous one. An empty list maps to Empty
     * here, so selectChargerFlow's check is never reached with an empty list.
     */
    private val chargersFlow =
        allChargers()
            .distinctUntilChanged()
            .flatMapLatest { list: List<ChargerId> ->
                when {
                    list.isEmpty() -> flowOf(ScreenState2.Empty)

                    else -> chargerStateFlow(list)
                }
            }
            .onStart {
                emit(ScreenState2.Loading)
            }

    override val chargerState = authState.flatMapLatest { isAuthorized ->
        if (!isAuthorized) return@flatMapLatest flowOf(ScreenState2.UnAuthorized)

        chargersFlow
    }
        .onStart {
            emit(ScreenState2.Loading)
        }
        .transformLatest { screenState ->
            emit(screenState)
            // Report a failure if loading is still pending after 20 seconds
            if (screenState == ScreenState2.Loading) {
                // transformLatest cancels this delay as soon as any newer state arrives, so Failed
                // appears only when Loading stays the latest state for the full 20 seconds.
                delay(20_000L)
                emit(ScreenState2.Failed)
            }
        }

    private fun selectChargerFlow(list: List<ChargerId>): Flow<ChargerId> {
        check(list.isNotEmpty()) { "Can't select a charger from an empty list" }

        return selectedIndex.map {
            // If the index is out of range, for example 3 with two chargers, the stored selection
            // is reset to 0 and the first charger is used.
            if (it in list.indices) {
                return@map list[it]
            } else {
                selectionControl.select(0)
                return@map list.first()
            }
        }
    }

    /**
     * combine emits only after every source has emitted once. The user details source starts with
     * empty text, so Success waits only on the first non-null status for the selected charger.
     */
    private fun chargerStateFlow(list: List<ChargerId>): Flow<ScreenState2.Success> =
        selectChargerFlow(list).flatMapLatest { chargerId ->
            combine(
                flowOf(chargerId),
                userDetailsFlow(),
                dashboardUseCase(chargerId).filterNotNull(),
                ScreenState2::Success,
            )
        }

    /**
     * A blank name yields empty text rather than a labelled charger name.
     */
    private fun userDetailsFlow() = userDetailsUseCase().filterNotNull()
        .map { userDetails ->
            when {
                userDetails.name.isNotEmpty() -> UiText.labelOfNamedResource(
                    nameRes = StringRes.chargerName,
                    value = UiText.PlainText(text = userDetails.name),
                )

                else -> UiText.empty()
            }
        }
        .onStart { emit(UiText.empty()) }
        .distinctUntilChanged()

    override fun onStart() {
        dashboardUseCase.onStart()
    }

    override fun onStop() {
        dashboardUseCase.onStop()
    }

    override suspend fun handleTag(tag: DashboardFeature) {
        dashboardUseCase.handleTag(tag = tag)
    }

    override fun onPause() {
        dashboardUseCase.onPause()
    }

    /**
     * The page goes to selectionControl, whose selectedIndex drives which charger
     * selectChargerFlow picks.
     */
    override suspend fun onChargerPageSelected(page: Int) {
        selectionControl.select(page)
    }

    /** The home screen's state, the same as [chargerState]. */
    fun screenState(): Flow<ScreenState2> = chargerState

    suspend fun onPageChanged(page: Int) = onChargerPageSelected(page)

    /** A promo tile was handled: its tag goes to the dashboard, which hides the tile. */
    suspend fun handlePromoDismiss(promo: PromoItem) = handleTag(promo)

    fun addDay() = dashboardUseCase.addDay()

    fun subtractDay() = dashboardUseCase.subtractDay()

    fun selectToday() = dashboardUseCase.selectToday()

    fun selectTomorrow() = dashboardUseCase.selectTomorrow()

    override fun onDestroy() {
        dashboardUseCase.onDestroy()
    }
}
