/*
 * Atomically maps every list element held in the state flow, passing Savable whether the mapped
 * list differs from oldList.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun <T> MutableStateFlow<Savable<List<T>>>.updateList(
    oldList: List<T>,
    block: (T) -> T
) {
    update {
        val result = it.value.map(block)
        Savable(result, result != oldList)
    }
}
