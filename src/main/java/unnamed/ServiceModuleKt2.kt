package unnamed

import org.koin.dsl.module

val serviceHolderModule = module {
    // One instance backs both bindings, so registrar and notifier share state.
    val serviceHolder = ServiceHolder()

    single<DragListenerRegistrar> { serviceHolder }

    single<UserUpdateNotifier> { serviceHolder }
}
