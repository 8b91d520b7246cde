package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import com.lansanor.android.emsp.country_selection.SelectionMode
import kotlinx.coroutines.flow.Flow

/**
 * The country picker: the countries matching the search query in the current selection mode, and
 * the user's query, mode and pick.
 */
abstract class CountrySelectionViewModelBase : BaseViewModel5() {

    abstract fun getCountries(): Flow<List<CountryItem>>

    abstract fun onQueryChanged(query: String)

    abstract fun onCountrySelected(country: CountryCodeIsoTwo)

    abstract fun onSelectionModeChanged(mode: SelectionMode)
}
