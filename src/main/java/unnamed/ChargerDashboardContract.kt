package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * What the home chargers screen reads from its view model: the state of the selected charger,
 * the screen's lifecycle events and the page the user swiped to.
 */
interface ChargerDashboardContract {

    val chargerState: Flow<ScreenState2>

    fun onStart()

    fun onStop()

    fun onPause()

    fun onDestroy()

    suspend fun onChargerPageSelected(page: Int)
}
