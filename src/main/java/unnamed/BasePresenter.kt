package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * A presenter of a link: [fetchAndEmitLink] fetches it and emits it on [getLinkFlow], in
 * [presenterScope].
 */
abstract class BasePresenter {
    protected val presenterScope: CoroutineScope = MainScope()

    abstract fun getLinkFlow(): MutableSharedFlow<String>

    abstract fun fetchAndEmitLink()

    protected fun launchOnScope(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(block = block)
}

/**
 * The link of a country.
 */
interface LinkProvider {
    suspend fun getLink(countryCode: CountryCodeIsoTwo): String
}
