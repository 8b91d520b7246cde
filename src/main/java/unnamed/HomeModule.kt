/*
 * Builds a Koin module list binding ContactUsViewModelBase to ContactUsViewModel, plus
 * ServiceModule's module.
 */
package unnamed

import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel

object HomeModule {

    private val modules = module {
        viewModel<ContactUsViewModelBase> {
            ContactUsViewModel(get(), get<FaqLinkUseCase>())
        }
    } + ServiceModule.module

    fun getModules() = modules
}
