/*
 * Registers the privacy feature in Koin: one shared PrivacyStore and PrivacyUseCase, plus
 * view-model factories that build a new instance for each owner. The store is also passed to the
 * use case as its version provider. The use case and ConsentApi then feed the preferences view
 * model and the async actions. The module is private and is reached only through
 * AppModuleKt3.getAppModule().
 */
package unnamed

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.lansanor.android.emsp.privacy.ServiceCategory
import com.lansanor.android.emsp.privacy.PrivacyPreferencesViewModel
import com.lansanor.android.emsp.privacy.PrivacyViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Koin module for privacy.
 */
private val appModule =
    module {

        single<PrivacyStore> {
            DefaultPrivacyStore()
        }

        single<PrivacyUseCase> {
            createForContext(
                context = androidContext(),
                privacyVersionProvider = get<PrivacyStore>(),
            )
        }

        viewModel<PrivacyViewModel> {
            PrivacyPreferencesViewModel(
                serviceList = PreferencesFactory().create(
                    context = (get<Context>())
                ),
                consentApi = get<ConsentApi>(),
                privacyUseCase = get<PrivacyUseCase>(),
            )
        }

        viewModel<ServiceViewModel> {
            // The category comes from the navigation arguments, and !! makes resolution throw if
            // the "serviceCategory" key is absent or null. The third argument is resolved by type.
            DefaultServiceViewModel(get<SavedStateHandle>().get<ServiceCategory>("serviceCategory")!!, SettingsDefaults.create(), get())
        }

        viewModel<ServiceCategoryViewModel> {
            ServiceCategoryViewModel2(SettingsDefaults.create())
        }

        viewModel<AsyncActions> {
            PrivacyAsyncActions(
                useCase = get<PrivacyUseCase>(),
                api = get<ConsentApi>(),
            )
        }
    }

object AppModuleKt3 {
    fun getAppModule(): Module = appModule
}
