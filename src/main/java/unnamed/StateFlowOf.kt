package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A state flow that starts with this value.
 */
fun <T> T.stateFlowOf(): MutableStateFlow<T> = MutableStateFlow(this)
