package unnamed

import org.koin.dsl.module

val serviceHolderModule = module {
    // One instance backs both bindings, so registrar and notifier share state; one per started
    // Koin, so a restarted Koin doesn't tell the listeners of the one before.
    single { ServiceHolder() }

    single<DragListenerRegistrar> { get<ServiceHolder>() }

    single<UserUpdateNotifier> { get<ServiceHolder>() }
}
