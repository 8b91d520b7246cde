/*
 * A Koin module that registers singletons for charger status, feature preferences and reboot
 * tracking. Each definition resolves its dependencies from the container when it is first
 * requested, so the order of the declarations does not matter.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val combinerModule = module {
    single<Combiner> {
        val repository = get<PreferenceRepository>()
        val userData = get<ChargerStatusService>()

        CombinerImpl(repository, userData)
    }
    single<BooleanFlowSupplier> {
        val state = get<ConnectionStateHolder>()
        val flags = get<FeatureFlags2>()

        BooleanFlowSupplierImpl(state, flags)
    }

    single<ChargerStatusService> {
        val provider = get<ChargerSpecificUseCaseFactory>()
        val source = get<ChargerStateSource>()
        val supplier = get<BooleanFlowSupplier>()

        ChargerStatusService(provider, source, supplier)
    }
    single<ChargerStateSource> { FirstChargerStateSource(get(), get()) }
    single<PreferenceRepository> {
        ChargingFeatureRepository(androidContext(), get<CoroutineScope>())
            .also { get<LogoutListenerRegistry>().addListener(it) }
    }
    // The rebooting chargers are kept in the charging feature DataStore above.
    single<RebootingChargerRepository> {
        // Casts the preference repository to ChargingFeatureFlagsDataSource, so whatever is bound
        // to PreferenceRepository must implement that type, or resolution throws a
        // ClassCastException.
        ChargerRebootStore((get<PreferenceRepository>() as ChargingFeatureFlagsDataSource).observeRebootingChargerIds())
    }
}
