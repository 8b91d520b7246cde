package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The links of the home dashboard's texts: a tapped link opens the page to order a charger,
 * [orderChargerUrl].
 */
class DashboardViewModel(private val orderChargerUrl: String) : BaseViewModel() {

    private val urls = Channel<String>(Channel.BUFFERED)

    /** The pages to open, each once. */
    fun urlEvents(): Flow<String> = urls.receiveAsFlow()

    fun onLinkTagClicked() {
        urls.trySend(orderChargerUrl)
    }
}
