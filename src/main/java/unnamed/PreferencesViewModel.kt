/*
 * Exposes DataStore preferences from a ValueRangeController as flows and writes a min/max pair
 * back. Each wrapper flow collects prefs.data and derives a value on every emission. pairFlow
 * reads the controller's current position and count. The private int flows read the minBound and
 * maxBound keys and fall back to the first or last speedLimits element as Int when a key is
 * absent. savePair launches one coroutine that sets min and then max.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferencesViewModel(
    private val prefs: ValueRangeController,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : ViewModel2(), CoroutineLauncher2 {

    val dataFlow: Flow<Preferences> = prefs.data

    override val resetSignal: Flow<Unit> = prefs.events

    override val pairFlow: Flow<Pair<Int, Int>> = PairFlow(prefs.data)

    private inner class PairFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<Pair<Int, Int>> {
        override suspend fun collect(collector: FlowCollector<Pair<Int, Int>>) {
            upstream.collect {
                // Both values come from the controller, not from the emitted Preferences, so the
                // emission only triggers a fresh read.
                val min = prefs.currentPosition()
                val max = prefs.currentCount()
                collector.emit(Pair(min, max))
            }
        }
    }

    private val firstInt: Flow<Int> = FirstIntFlow(dataFlow)

    private val secondInt: Flow<Int> = SecondIntFlow(dataFlow)

    private inner class FirstIntFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect { data ->
                collector.emit(data[prefs.minBound] ?: speedLimits.first().toInt())
            }
        }
    }

    private inner class SecondIntFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect { data ->
                val count = data[prefs.maxBound]
                    ?: speedLimits.last().toInt()
                collector.emit(count)
            }
        }
    }

    override fun savePair(min: Int, max: Int) {
        launchInScope(viewModelScope) {
            prefs.setMin(min)
            prefs.setMax(max)
        }
    }
}
