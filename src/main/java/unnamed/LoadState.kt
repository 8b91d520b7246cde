/*
 * Closed set of load states, where only Success carries data, as GraphData.
 */
package unnamed

sealed class LoadState {
    data object Empty : LoadState()
    data object Error : LoadState()
    data object Invisible : LoadState()
    data object Loading : LoadState()
    data class Success(val data: GraphData) : LoadState()
}
