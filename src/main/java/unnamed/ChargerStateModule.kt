package unnamed

import android.content.Context
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.HomeChargingStation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The per-charger use cases ([ChargerStateProvider] as [ChargerSpecificUseCaseFactory]) and what
 * they and the pollers of [chargeAtHomeModule] are built from. Loaded through
 * [ChargeAtHomeModule.getModule].
 */
val chargerStateModule = module {
    single {
        ChargerDetailsUseCase(
            stationPoller = get<ChargerPollerFactory<HomeChargingStation>>(TypeQualifier(HomeChargingStation::class)),
        )
    }
    single<ChargerIdsProvider> {
        HomeChargerRepository2(
            chargeAtHomeApi = get(),
            pollingConfig = get<AppConfig>().pollingConfig,
            allChargersRefreshSignal = RefreshSignal,
        )
    } bind ChargerListSupplier::class
    single<ChargerRefreshPublisher> { ChargerRefresher }
    single<ChargerSpecificUseCaseFactory> {
        ChargerStateProvider(
            detailsUseCase = get(),
            chargeAtHomeApi = get(),
            chargerRefreshPublisher = get(),
            timeProvider = get(),
            featureFlagManager = get(),
            getAllChargerIds = get(),
            chargingSchedule = ChargingScheduleLoader(get(), GetDataUseCase()),
        )
    }
    single { NoRealtimeUpdates } binds arrayOf(ChargerEventMapper::class, TariffConfig::class, StateHolder2::class)
    single<WorkStateProvider> { PvOnboardingStore(androidContext()) }
}

/**
 * Stand-in for the realtime (PubNub) refresh signals of the chargers, whose subscribers
 * ([ChargerStatusSubscriber], [ChargingScheduleUpdatesSubscriber]) don't build yet: it never
 * signals, so the pollers refresh on their polling interval and on [ChargerRefresher] only.
 */
object NoRealtimeUpdates : ChargerEventMapper, TariffConfig, StateHolder2 {
    override fun invoke(chargerId: ChargerId): Flow<Unit> = emptyFlow()
}

/**
 * Keeps in the app's preferences that the user has gone through the PV charging onboarding.
 */
class PvOnboardingStore(context: Context) : WorkStateProvider {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override suspend fun markPvOnboardingDone() {
        preferences.edit().putBoolean(KEY_PV_ONBOARDING_DONE, true).apply()
    }

    fun isPvOnboardingDone(): Boolean = preferences.getBoolean(KEY_PV_ONBOARDING_DONE, false)

    private companion object {
        const val PREFERENCES_NAME = "pv_charging"
        const val KEY_PV_ONBOARDING_DONE = "pv_onboarding_done"
    }
}
