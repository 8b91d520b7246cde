/*
 * Registers with Koin a ThresholdViewModel built for one charger. The ChargerId goes to both
 * factories, and the view model is exposed only as ThresholdViewModel.
 */
package unnamed

import com.lansanor.android.emsp.charge_at_home.pv_charging.settings.threshold.DetailsState
import com.lansanor.android.emsp.charge_at_home.pv_charging.settings.threshold.PvThresholdViewModel
import com.lansanor.android.emsp.charge_at_home.pv_charging.settings.threshold.ThresholdViewModel
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val thresholdViewModelModule = module {
    // Callers must supply the ChargerId as a parameter when they request this view model.
    viewModel { (cp: ChargerId) ->
        val charger = get<ChargerSpecificUseCaseFactory>().create(cp)
        PvThresholdViewModel(
            DetailsState(
                get<ChargerListSource.Factory>().create(cp.value),
            ),
            charger.chargerSettings
        ) as ThresholdViewModel
    }
}
