/*
 * Keeps a station name and an authorizing flag in MutableStateFlows and seeds the name from
 * DefaultStationNameProvider in a viewModelScope coroutine. authorize() sends the current name to
 * the repository and raises the flag for the length of that call. Callers read both through
 * wrapper flows: one drops null names, the other re-emits the flag inverted.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class StationNameViewModel(
    private val repository: PairChargerRepository,
    private val defaultStationNameProvider: DefaultStationNameProvider
) : BaseStationNameViewModel() {
    private val authorizing = MutableStateFlow(false)
    private val stationName = MutableStateFlow<String?>(null)
    private val stationNameFlow = stationName.filterNotNull()
    /**
     * Must stay below authorizing: authorizingState() reads that field during construction, and
     * the field would still be null if it were declared later.
     */
    private val authorizingFlow = authorizingState().negate()

    init {
        // Fill in the default station name once
        viewModelScope.launch {
            setStationName(defaultStationNameProvider.defaultName())
        }
    }

    override fun stationName(): Flow<String> = stationNameFlow

    override fun isAuthorizing(): Flow<Boolean> = authorizingFlow

    override fun authorizingState(): MutableStateFlow<Boolean> = authorizing

    override suspend fun authorize(): Boolean {
        val isAuthorizing = authorizingState()
        isAuthorizing.value = true
        return try {
            // Needs a name already set, or the !! throws; the finally block lowers the flag
            // whether the call returns or throws.
            repository.authorizeWithName(stationName.value!!)
        } finally {
            isAuthorizing.value = false
        }
    }

    override fun setStationName(name: String) {
        stationName.value = name
    }

    private fun Flow<Boolean>.negate() = NegatedFlow(this)

    /**
     * Each collector starts its own upstream collection, mapping every value to its negation.
     */
    private class NegatedFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(object : FlowCollector<Boolean> {
                override suspend fun emit(value: Boolean) {
                    collector.emit(!value)
                }
            })
        }
    }

    private fun Flow<String?>.filterNotNull(): Flow<String> = NonNullStringFlow(this)

    private class NonNullStringFlow(private val upstream: Flow<String?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect(object : FlowCollector<String?> {
                override suspend fun emit(value: String?) {
                    // Null values, such as the initial one, are skipped rather than emitted.
                    value?.let { collector.emit(it) }
                }
            })
        }
    }
}
