/*
 * Builds a Koin module that creates a charger view model per charger id, using a state source made
 * for that id.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val module = module {

    // The charger id must be passed as the first parameter when this view model is requested.
    viewModel<BaseChargerViewModel> { (chargerId: ChargerId) ->
        ChargerViewModel(
            chargerStateSource = get<ChargerStateSource.Factory>().create(
                chargerId = chargerId,
            ),
        )
    }
}

fun baseChargerViewModelModule(): Module {
    return module
}
