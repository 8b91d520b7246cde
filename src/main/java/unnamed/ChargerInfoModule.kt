package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.dsl.module

val chargerInfoModule = module {
    // Single instance: the chargerId given on first resolution fixes it for every later get.
    single<ChargerInfo> { (chargerId: ChargerId) ->
        val repository = get<ChargerRepository2>()
        val chargerState = repository.findState(chargerId)
        AuthModeViewModel2(chargerState.charger, chargerState.model)
    }
}
