/*
 * Registers two Koin view models: the monthly overview from nullable start and end date
 * parameters, and onboarding from two injected dependencies.
 */
package unnamed

import java.time.LocalDate
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val overviewModule = module {
    viewModel<MonthlyOverviewViewModel> { (startDate: LocalDate?, endDate: LocalDate?) -> MonthlyOverviewViewModelImpl(startDate, endDate) }

    viewModel<OnboardingViewModel> { OnboardingViewModelImpl(get(), get()) }
}
