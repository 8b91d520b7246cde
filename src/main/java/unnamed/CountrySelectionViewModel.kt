/*
 * Backs a country picker. It builds the countries for the current mode, marks the selected one,
 * sorts them by name and filters them by the search text. Query, mode and a selection counter are
 * combined, so a change to any of them re-runs the whole build and filter. Selecting a country
 * goes through the delegate and bumps the counter. The counter is what refreshes the selected
 * flags, because the delegate is not observed here.
 */
package unnamed

import android.content.res.Resources
import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import com.lansanor.android.emsp.country_selection.SelectionMode
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class CountrySelectionViewModel(
    resources: Resources,
    private val countryNameResolver: CountryNameResolver2,
    private val countrySelectionDelegate: CountrySelectionDelegate,
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider()
) : CountrySelectionViewModelBase(), CoroutineLauncher2 {
    private val selectionModeState: MutableStateFlow<SelectionMode> =
        MutableStateFlow(SelectionMode.All)

    /**
     * Limits the search-used analytics event to the first query change of this view model.
     */
    private var hasSearched: Boolean = false

    /**
     * Codes come from a string-array resource in resource order. countriesFor sorts them later.
     */
    private val subscriptionCountries: List<CountryCodeIsoTwo> =
        resources.getStringArray(ArrayResources.subscriptionCountryCodes)
            .map { code -> CountryCodeIsoTwo(code) }

    private val allCountries: List<CountryCodeIsoTwo> =
        listOf<String>("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB", "NO", "CH")
            .map { code -> CountryCodeIsoTwo(code) }

    private fun countriesFor(mode: SelectionMode): List<CountryItem> {
        val base: List<CountryCodeIsoTwo> = when (mode) {
            SelectionMode.All -> this.allCountries
            SelectionMode.Subscription -> this.subscriptionCountries
        }
        // The flag name comes from the lowercased code, so "DE" gives "ic_flag_de".
        val allCountries: List<CountryItem> = base.map { country ->
            val flag: String = "ic_flag_" + country.value.lowercase(Locale.ROOT)
            // The selected flag is recomputed whenever the query, mode or selected country changes.
            CountryItem(country, this.countryNameResolver.resolve(country.value), flag, (this.countrySelectionDelegate.selectedCountry() == country))
        } .sortedWith(CountryNameComparator())
        return allCountries
    }
    private val queryState: MutableStateFlow<String> = MutableStateFlow<String>("")
    private val selectionVersion: MutableStateFlow<Int> = MutableStateFlow<Int>(0)
    /**
     * An item matches when the query is blank, when its code starts with the query, or when its
     * name contains it. Both checks ignore case, so "de" matches DE by code.
     */
    private val filteredCountries: Flow<List<CountryItem>> = combine<String, SelectionMode, Int, List<CountryItem>>(this.queryState, this.selectionModeState, this.selectionVersion) { query, mode, _ -> this.countriesFor(mode).filter { item -> query.isBlank() || item.country.value.startsWith(query, true) || item.name.contains(query, true) }
    }

    public override fun getCountries(): Flow<List<CountryItem>> {
        return this.filteredCountries
    }

    public override fun onQueryChanged(query: String) {
        this.queryState.value = query
        if (!this.hasSearched) {
            AnalyticsDispatcher.dispatchEvent(AnalyticsEvents2.countrySearchUsed)
        }

        this.hasSearched = true
    }

    public override fun onCountrySelected(country: CountryCodeIsoTwo) {
        this.countrySelectionDelegate.select(country)
        // A new selection is never equal to the old value, so the StateFlow always emits, and the
        // combine rebuilds the list with the new selected flag.
        this.selectionVersion.value = this.selectionVersion.value + 1
    }

    public override fun onSelectionModeChanged(mode: SelectionMode) {
        this.selectionModeState.value = mode
    }
}
