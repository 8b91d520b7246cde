package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

val chargerInfoModules: List<Module> = module {
    val definition: Scope.(ParametersHolder) -> ChargerInfo = { (chargerId: ChargerId) ->
        ChargerInfoWrapper(get<ChargerService>(ChargerService::class, null) { parametersOf(chargerId) })
    }
    // Registers ChargerInfo as a factory in the root scope. The chargerId parameter is passed
    // through to ChargerService.
    factory<ChargerInfo>(definition = definition)
}.plus(chargerModules)
