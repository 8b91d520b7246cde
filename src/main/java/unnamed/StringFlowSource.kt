/*
 * Exposes title, subtitle, message and button label as separate string flows, plus one Boolean
 * callback setter.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface StringFlowSource {
    val title: Flow<String>

    val subtitle: Flow<String>

    val message: Flow<String>

    val buttonLabel: Flow<String>

    fun setListener(listener: ((Boolean) -> Unit))
}
