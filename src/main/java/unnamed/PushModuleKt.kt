/*
 * Registers push messaging in Koin as five singletons: the Firebase Messaging instance, a handler,
 * a token registrar, a token provider, and a device repository backed by a "push" DataStore.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.google.firebase.messaging.FirebaseMessaging
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The top-level delegate keeps one DataStore per file, and the migrations run before the first
 * read.
 */
private val Context.pushPreferences: DataStore<Preferences> by preferencesDataStore(
    name = "push",
    produceMigrations = { context: Context -> getDeviceIdList(context) },
)

internal val pushModule = module {
    single<FirebaseMessaging> { provideFirebaseMessaging() }
    single<Lifecycle2> { provideNotificationService() }
    single<PushRegistrar> { provideNotificationSettings() }
    single<Refreshable> { provideTokenRepository() }
    single<PushDeviceRepository> { providePushDeviceRepository() }
}

private fun provideFirebaseMessaging(): FirebaseMessaging = FirebaseMessaging.getInstance()

/**
 * Each get() is resolved from the Koin graph by the constructor parameter's type.
 */
private fun Scope.provideNotificationService(): Lifecycle2 = PushHandler(
    get(),
    get(),
    get(),
)

private fun Scope.provideNotificationSettings(): PushRegistrar = PushTokenRegistrar(
    get(),
    get(),
    get(),
    get(),
    get(),
)

private fun Scope.provideTokenRepository(): Refreshable = FcmTokenProvider(get())

/**
 * androidContext() needs Koin to have been started with an Android context.
 */
private fun Scope.providePushDeviceRepository(): PushDeviceRepository = PushDeviceRepositoryImpl(
    androidContext().pushPreferences,
)

/**
 * Returns a single migration, built from the legacy shared preferences for the
 * push_notification_device_id key.
 */
private fun getDeviceIdList(context: Context): List<DataMigration<Preferences>> {
    val preferences = context.getLegacySharedPreferences()
    return listOf(
        preferences.stringPreferenceDefault(
            key = "push_notification_device_id",
        )
    )
}

/**
 * Push messaging, as ElliApplication loads it.
 */
internal object NotificationModule {
    fun getModule() = pushModule
}
