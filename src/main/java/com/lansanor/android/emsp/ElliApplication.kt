/*
 * Application entry point that sets up process-wide services when the app starts. onCreate runs
 * Firebase setup first, then the Maps renderer request and the Places client, then hands debug,
 * analytics and registration work to a background coroutine. After that it starts the Koin
 * dependency graph through configureKoin and installs the cookie manager. The class also acts as
 * Coil's image loader factory and as the callback for Maps renderer selection.
 */
package com.lansanor.android.emsp

import android.app.Application
import com.google.android.gms.maps.MapsInitializer
import com.google.firebase.FirebaseApp
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.android.libraries.places.api.Places
import unnamed.AppModules2
import unnamed.AppModulesKt
import unnamed.AppModulesKt2
import unnamed.AppModulesKt3
import unnamed.AppModuleKt
import unnamed.AppModuleKt2
import unnamed.AppModuleKt3
import unnamed.AppModuleKt4
import unnamed.AppModuleKt5
import unnamed.AppModuleKt6
import unnamed.AnalyticsModules
import unnamed.ApiModule
import unnamed.AuthModule
import unnamed.ChargeAtHomeModule
import unnamed.ChargingModule
import unnamed.CoreModule
import unnamed.CookieModule
import unnamed.installCookieManager
import unnamed.ConfigModule
import unnamed.ConnectorModule
import unnamed.CacheModule
import unnamed.DependencyModuleKt
import unnamed.DependencyModulesKt
import unnamed.DiModuleKt
import unnamed.DomainModuleKt
import unnamed.DownloadModule
import unnamed.FilterPreferencesKt
import unnamed.FirmwareUpdateModule
import unnamed.HomeModule
import unnamed.LaunchDarklyModuleKt
import unnamed.LocationModule
import unnamed.LoginModuleKt
import org.koin.core.logger.Level
import unnamed.MapModule
import unnamed.NotificationModule
import unnamed.OnboardingModule
import unnamed.PreferencesModule
import unnamed.ProfileModule
import unnamed.ReportModule
import unnamed.SearchModule
import unnamed.ServiceModule
import unnamed.registerAll
import unnamed.SessionModule
import unnamed.StorageModule
import unnamed.TariffModuleKt
import unnamed.TenantModuleKt
import unnamed.UtilModule
import unnamed.ViewModelModulesKt
import unnamed.WorkerModule
import unnamed.Logger
import unnamed.CoroutineLauncher
import unnamed.CoroutineDispatchers
import unnamed.AppCoroutineScope
import org.koin.core.KoinApplication
import unnamed.withModules
import unnamed.KoinContextSetup
import unnamed.DebugSettings
import unnamed.AnalyticsSetup
import unnamed.BuildFlags
import coil.ImageLoaderFactory
import coil.ImageLoader
import unnamed.newScope
import unnamed.startApp

class ElliApplication : Application(), ImageLoaderFactory, OnMapsSdkInitializedCallback {

    /**
     * The scope is created when the object is constructed, before onCreate runs. It is the scope
     * the background startup block is launched in.
     */
    val scope: AppCoroutineScope = newScope()

    /**
     * Coil calls this because the Application implements ImageLoaderFactory, and uses the result
     * as its shared loader. With crossfade enabled, loaded images fade in instead of appearing
     * abruptly.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this).crossfade(true).build()
    }

    override fun onCreate() {
        // The platform requires super.onCreate to be called before the app's own setup.
        super.onCreate()

        // The default Firebase app (Crashlytics follows the privacy choices), from the
        // google_app_id / google_api_key / project_id resources.
        FirebaseApp.initializeApp(this)

        // This asks for the LEGACY renderer and passes the application itself as the callback, so
        // onMapsSdkInitialized is called once the SDK has picked a renderer.
        MapsInitializer.initialize(applicationContext, MapsInitializer.Renderer.LEGACY, this)
        // Places reads its API key from the google_maps_key string resource, so this must run
        // before any Places client is used.
        Places.initialize(this, getString(R.string.google_maps_key))

        // Debug settings, analytics and registration run on the background dispatcher inside the
        // application scope, so onCreate continues without running them on the main thread.
        CoroutineLauncher.launch(scope, CoroutineDispatchers.background()) {
            DebugSettings.setEnabled(false)
            // BuildFlags.IS_PROD tells analytics whether this is a production build.
            AnalyticsSetup.initialize(this@ElliApplication, BuildFlags.IS_PROD)
            registerAll()
        }

        // startApp receives a lambda that gets the KoinApplication, and configureKoin fills it
        // with this application and its modules.
        startApp { koin -> configureKoin(this, koin) }
        // The cookie manager is installed only after the startApp call has returned.
        installCookieManager()

        Logger.d(this@ElliApplication, "Application Startup Complete")

    }

    /**
     * Koin's log level and Android context are set before any modules are added. Level.NONE turns
     * off Koin's own logging.
     */
    private fun configureKoin(application: ElliApplication, startKoin: KoinApplication) {
        KoinContextSetup.setLogLevel(startKoin, Level.NONE)
        KoinContextSetup.setContext(startKoin, application)

        // Most modules are added here as one list. The remaining groups follow in separate
        // withModules calls below.
        startKoin.withModules(
            listOf(
                CoreModule.getModule(),
                StorageModule.getModule(),
                ApiModule.getModule(),
                UtilModule.getModule(),
                AppModuleKt.getAppModule(),
                DomainModuleKt.getDomainModule(),
                AppModuleKt2.getAppModule(),
                OnboardingModule.getModule(),
                ConfigModule.getModule(),
                DiModuleKt.getAppModule(),
                AppModuleKt5.getAppModule(),
                ServiceModule.getAppModule(),
                AppModuleKt3.getAppModule(),
                LaunchDarklyModuleKt.getLaunchDarklyModule(),
                AuthModule.getModule(),
                SessionModule.getModule(),
                MapModule.getModule(),
                LocationModule.getModule(),
                AppModuleKt6.getModule(),
                LoginModuleKt.getLoginModule(),
                PreferencesModule.getModule(),
                DependencyModuleKt.getAppModule(),
                FilterPreferencesKt.getAppModule(),
                AppModuleKt4.getAppModule(),
                ChargingModule.getModule(),
                ConnectorModule.getModule(),
                DependencyModulesKt.getModules(),
                ReportModule.getModule(),
                AnalyticsModules.getModule(),
                NotificationModule.getModule(),
                TariffModuleKt.getTariffModule(),
                TenantModuleKt.getTenantModule(),
                SearchModule.getModule(),
                FirmwareUpdateModule.getFirmwareUpdateModule(),
                CacheModule.getModule(),
                AppModulesKt.getModule(),
                AppModulesKt2.getAppModule(),
                ProfileModule.getModule(),
                ChargeAtHomeModule.getModule(),
                AppModulesKt3.getModule()
            )
        )

        // Download, cookie, home, view model, extra app and worker modules are each added by their
        // own call, after the main list.
        startKoin.withModules(DownloadModule.getModules())
        startKoin.withModules(CookieModule.createCookieManager())
        startKoin.withModules(HomeModule.getModules())
        startKoin.withModules(ViewModelModulesKt.getModules())
        startKoin.withModules(AppModules2.getModules())
        startKoin.withModules(WorkerModule.getModule())
    }

    /**
     * The renderer the Maps SDK actually chose is passed in here, and this body ignores it.
     */
    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
    }
}
