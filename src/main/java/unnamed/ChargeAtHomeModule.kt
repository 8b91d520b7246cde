/*
 * Registers three Koin singleton pollers, one each for home station, charging session and PV
 * forecast data. Each poller comes from ChargerPollerFactory.create, given the injected api, the
 * app's polling config, a fetch lambda that passes the charger id's value to one api call, and a
 * trigger that merges a type-specific mapper with ChargerRefresher. ChargeAtHomeModule.getModule
 * returns a module that includes this one along with the other charger modules.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.HomeChargingStation
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeSessionResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVForecastResponse
import kotlinx.coroutines.flow.Flow
import org.koin.dsl.module
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier

val chargeAtHomeModule = module {
    // Each singleton is qualified by its payload type, so callers must use the same TypeQualifier
    // to get this poller.
    single(TypeQualifier(HomeChargingStation::class)) {
        ChargerPollerFactory.create<HomeChargingStation>(
            api = get(),
            eventMapper = combineChargerIdMappers(
                get<ChargerEventMapper>(),
                ChargerRefresher
            ),
            fetch = { api, id -> api.getHomeStation(id.value) },
            pollingConfig = get<AppConfig>().pollingConfig
        )
    }

    single(TypeQualifier(ChargeAtHomeSessionResponse::class)) {
        ChargerPollerFactory.create<ChargeAtHomeSessionResponse>(
            api = get(),
            eventMapper = combineChargerIdMappers(
                get<TariffConfig>(),
                ChargerRefresher
            ),
            fetch = { api, id -> api.getChargingSession(id.value) },
            pollingConfig = get<AppConfig>().pollingConfig
        )
    }

    single(TypeQualifier(PVForecastResponse::class)) {
        ChargerPollerFactory.create<PVForecastResponse>(
            api = get(),
            eventMapper = combineChargerIdMappers(
                get<StateHolder2>(),
                ChargerRefresher
            ),
            fetch = { api, id -> api.getPvForecast(id.value) },
            pollingConfig = get<AppConfig>().pollingConfig
        )
    }
}

/**
 * Returns a trigger whose flow for a charger id merges, through mergeStreams, the flows that every
 * given trigger returns for that same id.
 */
private fun combineChargerIdMappers(vararg eventMapper: PollTrigger): PollTrigger =
    object : PollTrigger {
        override fun invoke(chargerId: ChargerId): Flow<Unit> = mergeStreams(
            eventMapper.map { it(chargerId) }
        )
    }

/**
 * The charge-at-home pollers together with ChargeAtHomeModule2's definitions and the charger
 * screens' view models.
 */
object ChargeAtHomeModule {
    fun getModule(): Module = module {
        includes(chargeAtHomeModule, ChargeAtHomeModule2.module, chargerStateModule, pubNubModule)
        includes(chargerScreensModule)
        includes(chargerDashboardModule)
    }
}
