package unnamed

import org.koin.dsl.module

val serviceModule = module {
    // One instance backs both bindings, so registrar and notifier share state.
    val serviceHolder = ServiceHolder()

    single<DragListenerRegistrar> { serviceHolder }

    single<UserUpdateNotifier> { serviceHolder }
}
