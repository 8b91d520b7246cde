/*
 * Builds a Koin module that holds one app-wide ClientInfo. ClientInfo is assembled from build
 * flags, fixed identifiers, and string and integer resources read through the Android context. The
 * module itself stays private and is handed out only through AppModuleKt4.getAppModule().
 */
package unnamed

import android.os.Build
import com.lansanor.android.emsp.R
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext

private val appModule: Module = module {
    // single builds this once, on first request, so the Android context must be registered by
    // then. CarBrand.valueOf throws if no constant has exactly that name.
    single<ClientInfo> {
        ClientInfo(
            buildType = BuildConfig.IS_PROD,
            isInternal = false,
            versionName = "2.63.0-5846",
            versionCode = 5846,
            androidVersion = Build.VERSION.RELEASE,
            signInDisclaimerRequired = BuildConfig.SIGN_IN_DISCLAIMER_REQUIRED,
            appName = androidContext().getString(R.string.app_name),
            applicationId = "com.lansanor.android.emsp",
            authVersion = "3.0.0",
            authClientId = "YOUR_AUTH_CLIENT_ID",
            brand = CarBrand.valueOf("Elli"),
            appSlug = androidContext().getString(R.string.app_slug),
            launchDarklyConfig = LaunchDarklyConfig(
                pollingDelayMillis = androidApplication().resources.getInteger(
                    R.integer.launchdarkly_background_polling_delay_millis
                ),
                mobileKey = androidContext().getString(R.string.launchdarkly_mobile_key)
            )
        )
    }
}

internal object AppModuleKt4 {
    fun getAppModule(): Module = appModule
}
