package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.dsl.module

val chargerInfoModule = module {
    // Single instance: the chargerId given on first resolution fixes it for every later get.
    single<AuthModeValidation> { (chargerId: ChargerId) ->
        val repository = get<ChargerSpecificUseCaseFactory>()
        val chargerState = repository.create(chargerId)
        AuthModeViewModel2(chargerState.availability, chargerState.model)
    }
}
