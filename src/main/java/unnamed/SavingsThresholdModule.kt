package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The savings threshold screen's view model, requested with the charger's id: the price-optimised
 * charging of that charger. The screen's fragment loads it while it lives.
 */
private val savingsThreshold = module {
    viewModel { (chargerId: ChargerId) ->
        ThresholdViewModel(get<ChargerSpecificUseCaseFactory>().create(chargerId).powerSaving)
    }
}

fun savingsThresholdModule(): Module = savingsThreshold
