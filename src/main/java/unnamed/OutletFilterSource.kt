package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.common.OutletType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The map filter's outlet section (plug types chosen for the search): one option per plug type
 * the filter knows, chosen or not.
 */
abstract class OutletFilterSource : BaseViewModel5() {
    abstract fun observeOptions(): Flow<List<FilterOption>>

    /** Emits after each change of the choice, so that the map searches again. */
    abstract fun observeReloadEvents(): Flow<Unit>

    abstract fun setOptionSelected(id: OutletType, selected: Boolean)
}

/** The outlet options under the name the filter sheet takes them by. */
typealias FilterOptionsViewModel = OutletFilterSource

/** One plug type of the outlet filter and whether it is chosen. */
data class FilterOption(val id: OutletType, val isSelected: Boolean)

/**
 * [OutletFilterSource] on the stored outlet choice.
 */
class OutletFilterSourceImpl(
    private val outletFilterPreferences: OutletFilterPreferences
) : OutletFilterSource() {

    private val keys = with(outletFilterPreferences) {
        listOf(
            OutletType.Type1 to type1Key, OutletType.Type2 to type2Key, OutletType.Schuko to schukoKey,
            OutletType.Cee to ceeKey, OutletType.Combo1 to combo1Key, OutletType.Combo2 to combo2Key,
            OutletType.CHAdeMO to chademoKey,
        )
    }

    override fun observeOptions(): Flow<List<FilterOption>> = outletFilterPreferences.data.map { data ->
        keys.map { (type, key) -> FilterOption(type, data[key] == true) }
    }

    override fun observeReloadEvents(): Flow<Unit> = outletFilterPreferences.refreshEvents

    override fun setOptionSelected(id: OutletType, selected: Boolean) {
        viewModelScope.launch { outletFilterPreferences.setOutletTypeSelected(id, selected) }
    }
}
