package unnamed

import android.app.DownloadManager
import android.content.Context

/**
 * This module's own declarations come first, followed by the network, data, service and remaining
 * modules.
 */
val DownloadModule: List<Module> = module(moduleDeclaration = ::defineModules) + networkModule + dataModule + ServiceModuleKt2.module + AllModules
private fun Module.defineModules() {
    single<Downloader> {
        // The cast throws if the service lookup returns null.
        val downloadManager = ContextCompat.getSystemService(
            androidContext(),
            DownloadManager::class.java
        ) as DownloadManager
        val subDownloader = get<PreferenceStore>().pathPreference()
        val appSettings = get<AppSettings>()
        FileDownloader(downloadManager, subDownloader, appSettings)
    }
    single { NetworkInterceptorProvider(get<Context>()) }
}
