/*
 * A Koin module that wires the LaunchDarkly feature-flag client together with its supporting
 * pieces: a DataStore-backed unique id source, a context factory, a debug override store and its
 * view model. Each single is built lazily on first lookup and then reused. When FeatureFlags is
 * first resolved, createLaunchDarklyService initialises the global LDClient with the
 * ContextFactory context and AppConfig settings. It then wraps LDClient.get() in the service and
 * registers that service with the logout and drag registries. LDClient.init must run before
 * LDClient.get, which this order keeps.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.Components
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import kotlin.properties.ReadOnlyProperty
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import kotlinx.coroutines.CoroutineScope

/**
 * A top-level delegate, so the process shares one DataStore for the "launchDarkly" file, and
 * DataStore runs the migrations from createContextList before its first read.
 */
private val launchDarklyPreferencesDelegate: ReadOnlyProperty<Context, DataStore<Preferences>> =
    preferencesDataStore(name = "launchDarkly", produceMigrations = { context ->
        createContextList(
            context
        )
    })
private val Context.launchDarklyPreferences: DataStore<Preferences>
        by launchDarklyPreferencesDelegate

val launchDarklyModule = module {
    single<UniqueIdSource> { createPreferencesStore(scope = this, parametersHolder = it) }
    single<ContextFactory> { createSettings(scope = this, parametersHolder = it) }
    // bind also registers FeatureFlags2 for this same instance, so resolving either type returns
    // one service, and LDClient.init runs only once.
    single<FeatureFlags> { createLaunchDarklyService(scope = this, parametersHolder = it) } bind FeatureFlags2::class
    // The local overrides of the debug options, which win over the flag service.
    single<SettingsStore> { DebugFeatureFlagStore(androidContext().debugFeatureFlagPreferences) }
    // The feature flags screen of the debug options sets those overrides.
    viewModel { DebugFeatureFlagsViewModel(get(), get()) }
}

private fun createPreferencesStore(
    scope: Scope,
    parametersHolder: ParametersHolder
): UniqueIdSource = LaunchDarklyUniqueIdSource(
    UniqueIdStore(
        scope.androidContext().launchDarklyPreferences
    )
)

private fun createSettings(
    scope: Scope,
    parametersHolder: ParametersHolder
): ContextFactory = DefaultContextFactory()

private fun createLaunchDarklyService(
    scope: Scope,
    parametersHolder: ParametersHolder
): FeatureFlags {
    // Runs before the service is built because LDClient.get() below returns the client this call
    // sets up.
    initLaunchDarkly(
        scope.androidApplication(),
        scope.get<ContextFactory>().getContext(),
        scope.get<AppConfig>().buildInfo.launchDarklyConfig.pollingDelayMillis,
        scope.get<AppConfig>().buildInfo.launchDarklyConfig.mobileKey,
        scope.get<AppConfig>().buildInfo.appVersionName
    )
    // The service gets a new CoroutineScope built on the holder's context, and SettingsStore is
    // the debug override store declared in the module.
    return LaunchDarklyFeatureFlagService(
        launchDarklyClient = LDClient.get(),
        getUserInfo = { scope.get<AccountService>().getUser() },
        loginState = scope.get<SettingsProvider>().enabledState(),
        featureFlagUserFactory = scope.get<ContextFactory>(),
        register = scope.get<FeatureFlags4>(),
        coroutineScope = CoroutineScope(scope.get<CoroutineContextHolder>().coroutineContext),
        dispatcherProvider = DispatcherProvider.default(),
        debugFeatureFlagProvider = scope.get<SettingsStore>()
    ).also {
        // Registration happens after construction, since both registries need the finished
        // instance.
        scope.get<LogoutListenerRegistry>().addListener(it)
        scope.get<DragListenerRegistrar>().registerListener(it)
    }
}

private fun initLaunchDarkly(
    app: Application,
    installationContext: LDContext,
    pollingDelayMillis: Int,
    mobileKey: String,
    appVersionName: String
) {
    // AutoEnvAttributes.Enabled lets the SDK add environment attributes, and anonymous contexts
    // get generated keys. The streaming source uses pollingDelayMillis as its background poll
    // interval. For example, a version name of 4.10.0-beta-2 is reported as 4.10.0.
    LDClient.init(
        app,
        LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Enabled)
            .generateAnonymousKeys(true)
            .mobileKey(mobileKey)
            .dataSource(
                Components.streamingDataSource()
                    .backgroundPollIntervalMillis(pollingDelayMillis)
            )
            .applicationInfo(
                Components.applicationInfo()
                    // Only the part of the version name before the first dash is reported
                    .applicationVersionName(appVersionName.substringBefore("-"))
            )
            .build(),
        installationContext
    )
}

/**
 * Returns a single migration built from the legacy shared preferences for the "unique_id" string
 * key, used by the launchDarkly DataStore delegate.
 */
private fun createContextList(
    context: Context,
): List<DataMigration<Preferences>> = listOf(
    context
        .getLegacySharedPreferences()
        .stringPreferenceDefault("unique_id")
)

/**
 * Returns the same module instance through a getter on an object.
 */
object LaunchDarklyModuleKt {
    fun getLaunchDarklyModule() = launchDarklyModule
}
