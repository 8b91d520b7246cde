package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each view model gets two dependencies that Koin resolves by type.
 */
val overviewModule = module {
    viewModel<OverviewViewModel> { OverviewViewModelImpl(get(), get()) }

    viewModel<OnboardingViewModel> { OnboardingViewModelImpl(get(), get()) }
}
