/*
 * Declares a Koin module with one shared OnboardingStateSource, built over a store that uses the
 * Android context. It also defines a chart view model that gets that source as its consent
 * manager.
 */
package unnamed

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val viewModelModule: Module = module {
    single<OnboardingStateSource> {
        PvOnboardingStateSource(PvOnboardingStore(androidContext()), get(), get())
    }
    viewModel<BaseChartViewModel> {
        ChartViewModel(
            workStateProvider = get<WorkStateProvider>(),
            consentManager = get<OnboardingStateSource>()
        )
    }
}
