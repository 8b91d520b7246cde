package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The map filter's operator section (operator networks chosen for the search): the first three
 * switches choose BP Aral pulse, IONITY and the selected partner network; the fourth stands for
 * all operators, that is none of them chosen.
 */
abstract class FilterCountSource : BaseViewModel5() {
    abstract fun observeFirstOption(): Flow<Boolean>
    abstract fun observeSecondOption(): Flow<Boolean>
    abstract fun observeThirdOption(): Flow<Boolean>
    abstract fun observeFourthOption(): Flow<Boolean>

    /** Emits after each change of the choice, so that the map searches again. */
    abstract fun observeReloadEvents(): Flow<Unit>

    abstract fun setFirstOption(enabled: Boolean)
    abstract fun setSecondOption(enabled: Boolean)
    abstract fun setThirdOption(enabled: Boolean)
    abstract fun setFourthOption(enabled: Boolean)
}

/** The operator switches under the name the filter sheet takes them by. */
typealias OptionSwitchesViewModel = FilterCountSource

/**
 * [FilterCountSource] on the stored operator choice.
 */
class FilterCountSourceImpl(
    private val operatorsFilterPreferences: OperatorsFilterPreferences
) : FilterCountSource() {

    private fun option(read: (OperatorsFilterPreferences, androidx.datastore.preferences.core.Preferences) -> Boolean) =
        operatorsFilterPreferences.data.map { read(operatorsFilterPreferences, it) }

    override fun observeFirstOption() = option { p, data -> data[p.bpKey] ?: false }

    override fun observeSecondOption() = option { p, data -> data[p.ionityKey] ?: false }

    override fun observeThirdOption() = option { p, data -> data[p.spnKey] ?: false }

    override fun observeFourthOption() = option { p, data ->
        data[p.bpKey] != true && data[p.ionityKey] != true && data[p.spnKey] != true
    }

    override fun observeReloadEvents(): Flow<Unit> = operatorsFilterPreferences.changes

    override fun setFirstOption(enabled: Boolean) {
        viewModelScope.launch { operatorsFilterPreferences.setBpEnabled(enabled) }
    }

    override fun setSecondOption(enabled: Boolean) {
        viewModelScope.launch { operatorsFilterPreferences.setIonityEnabled(enabled) }
    }

    override fun setThirdOption(enabled: Boolean) {
        viewModelScope.launch { operatorsFilterPreferences.setSpnEnabled(enabled) }
    }

    /** All operators on clears the three single choices (see [OperatorsFilterPreferences.toggleAll]). */
    override fun setFourthOption(enabled: Boolean) {
        viewModelScope.launch { operatorsFilterPreferences.toggleAll(enabled) }
    }
}
