package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the index of the selected page of a pager; starts at the first page.
 */
class SelectionControl {

    private val _selectedIndex = MutableStateFlow(0)

    /** The selected index; emits again only when it changes. */
    val selectedIndex: StateFlow<Int> = _selectedIndex.asStateFlow()

    /** Selects the page at [index]. */
    fun select(index: Int) {
        _selectedIndex.value = index
    }
}
