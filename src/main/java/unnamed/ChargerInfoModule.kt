package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.dsl.module

val chargerInfoModule = module {
    // New instance on every get, built for the chargerId given with that resolution.
    factory<AuthModeValidation> { (chargerId: ChargerId) ->
        val repository = get<ChargerSpecificUseCaseFactory>()
        val chargerState = repository.create(chargerId)
        AuthModeViewModel2(chargerState.availability, chargerState.model)
    }
}
