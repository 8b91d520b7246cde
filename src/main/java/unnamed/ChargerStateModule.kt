/*
 * Registers the Koin singletons that the per-charger use cases are built from: the details use
 * case fed by the station poller, the charger-id repository, the refresh publisher, and the
 * per-charger factory that takes them all. It also registers the realtime client pieces, a
 * permission check, a holder of the last charging update and a store for the PV onboarding flag.
 * Koin builds each single on first request, so the order of the definitions does not matter.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.lansanor.android.emsp.network.api.chargeAtHome.models.HomeChargingStation
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.bind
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
    // Through bind, the same repository instance also resolves as ChargerListSupplier.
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
    // What the realtime module (pubNubModule) resolves: clients at the backend setting's origin.
    single<PubNubClientProvider> { PubNubClientFactory(get<AppConfig>().baseElliUrl) }
    single<ClientSessionManager> { PubNubSessionManager(get(), get()) }
    single<ChannelSubscriber> { RealTimeChannelSubscriber(get()) }
    single<PermissionValidator<List<Permission>, Boolean>> {
        // All asked permissions must be granted; an empty list yields true, since all on an empty
        // list is true.
        PermissionValidator { asked -> asked.all { ContextCompat.checkSelfPermission(androidContext(), it.permission) == PackageManager.PERMISSION_GRANTED } }
    }
    // Starts holding null until a charging update is stored.
    single { LastValueHolder<ChargingUpdatesModel?>(null) }
    single<WorkStateProvider> { PvOnboardingStore(androidContext()) }
}

/**
 * Keeps in the app's preferences that the user has gone through the PV charging onboarding.
 */
class PvOnboardingStore(context: Context) : WorkStateProvider {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override suspend fun markPvOnboardingDone() {
        // This class only ever writes true; apply writes to disk in the background.
        preferences.edit().putBoolean(KEY_PV_ONBOARDING_DONE, true).apply()
    }

    /**
     * Reads false until markPvOnboardingDone has run.
     */
    fun isPvOnboardingDone(): Boolean = preferences.getBoolean(KEY_PV_ONBOARDING_DONE, false)

    private companion object {
        const val PREFERENCES_NAME = "pv_charging"
        const val KEY_PV_ONBOARDING_DONE = "pv_onboarding_done"
    }
}
