/*
 * Keeps a preference and a state flow in step: the flow starts at the preference's value, and each
 * setValue writes both, preference first.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class PreferenceState<T>(private val preference: MutableValue<T>) : LoggedInFlowHolder<T> {

    private val stateFlow = MutableStateFlow(preference.value)
    override suspend fun setValue(newValue: T) {
        preference.value = newValue
        stateFlow.value = newValue
    }

    override val value: MutableStateFlow<T>
        get() = stateFlow
}
