/*
 * Fetches location ids from the API and publishes them through a state flow that starts empty.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

public class SearchResultsViewModel(private val searchAndFindApi: ChargingStationApi) : SearchResultsSource() {

    private val resultsState: MutableStateFlow<List<String>> =
        MutableStateFlow(emptyList())
    override val results: MutableStateFlow<List<String>>
        get() = resultsState

    /**
     * On success the ids replace the current results and true is returned; on failure the old
     * results stay and false is returned.
     */
    override suspend fun hasMatchingResults(): Boolean {
        return when (val result = searchAndFindApi.getLocationIds()) {
            is ApiResult.Success -> {
                resultsState.value = result.value
                true
            }

            is ApiResult.Failure -> false
        }
    }
}
