/*
 * Registers Koin singletons for a file downloader and a network interceptor provider, and exposes
 * them together with the other modules as one list.
 */
package unnamed

import kotlinx.coroutines.runBlocking

import android.app.DownloadManager
import android.content.Context
import androidx.core.content.ContextCompat
import org.koin.dsl.module
import org.koin.core.module.Module
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named

val downloadModules: List<Module> = module(moduleDeclaration = Module::defineModules) + networkModule + dataModule + serviceHolderModule + additionalModules
private fun Module.defineModules() {
    single<Downloader> {
        val downloadManager = ContextCompat.getSystemService(
            androidContext(),
            DownloadManager::class.java
        ) as DownloadManager
        // The signed-in user's token, as the API calls send it (the legacy login's holder stays empty).
        val accountStore = get<AccountStore>()
        // Each read blocks the calling thread until the account store returns the current access
        // token, or null when there are no credentials; writes are ignored.
        val subDownloader = object : MutableValueHolder<String?> {
            override var value: String?
                get() = runBlocking { accountStore.getCredentials()?.accessToken }
                set(_) = Unit
        }
        val appSettings = get<AppSettings>()
        FileDownloader(downloadManager, subDownloader, appSettings)
    }
    single { NetworkInterceptorProvider(get<Context>()) }
}

/**
 * Gives callers outside the Koin DSL the same combined module list.
 */
object DownloadModule {
    fun getModules(): List<Module> = downloadModules
}
