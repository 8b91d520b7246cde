/*
 * Keeps the user's connector-type filter as seven boolean flags in one preferences store, and
 * records in a second store which types count as the default selection. Logging in seeds both
 * stores from the first car returned by the charge-and-pay API, unless a selection already exists.
 * Logging out clears both. Most changes are followed by an emission on refreshEvents. On each
 * change of the main store, outletSelectionFlow checks whether its enabled flags equal the default
 * store's entries, and getSelectedOutletCodes turns the flags into request codes.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.lansanor.android.emsp.network.api.chargeAndPay.models.outletTypes
import com.lansanor.android.emsp.network.api.common.OutletType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

class OutletTypePreferences(
    private val prefs: DataStore<Preferences>,
    private val defaultPrefs: DataStore<Preferences>,
    private val chargeAndPayApi: ChargeAndPayApi,
) : OutletFilterPreferences, LoginStateHandler {

    override val data: Flow<Preferences> = prefs.data

    override val type1Key = booleanPreferencesKey("type1")
    override val type2Key = booleanPreferencesKey("type2")
    override val schukoKey: Preferences.Key<Boolean> = booleanPreferencesKey("schuko")
    override val ceeKey: Preferences.Key<Boolean> = booleanPreferencesKey("cee")
    override val combo1Key: Preferences.Key<Boolean> = booleanPreferencesKey("combo1")
    override val combo2Key: Preferences.Key<Boolean> = booleanPreferencesKey("combo2")
    override val chademoKey: Preferences.Key<Boolean> = booleanPreferencesKey("chademo")
    /**
     * Lets replaceOutletTypes write false for each of the seven keys in one edit, so after a
     * replace the stored map holds all seven.
     */
    private val allKeys: List<Preferences.Key<Boolean>> =
        listOf(type1Key, type2Key, schukoKey, ceeKey, combo1Key, combo2Key, chademoKey)

    /**
     * Has no replay or buffer, so emit suspends until current subscribers take the value, and a
     * value emitted while nobody collects is lost.
     */
    override val refreshEvents = MutableSharedFlow<Unit>()

    /**
     * Emits true when the enabled outlet types match the default preferences
     */
    override val outletSelectionFlow =
        OutletSelectionFlow(
            data,
            this
        )


    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            loadOutletTypesSync()
        } else {
            // reset, show and enable all outlet types
            prefs.edit { preferences -> preferences.clear() }
            // With both stores empty, getSelectedOutletCodes finds no flags. Since all() on an
            // empty map is true, it returns all seven codes.
            defaultPrefs.edit { preferences -> preferences.clear() }
        }
        refreshEvents.emit(Unit)
    }

    override suspend fun applyDefaultPrefs() {
        prefs.edit { preferences ->
            preferences.clear()
            // The default store only receives true entries from resetOutletType, so its keys are
            // copied here as enabled. Types absent from it end up missing rather than false.
            defaultPrefs.data.first().asMap().keys.forEach {
                preferences[it as Preferences.Key<Boolean>] = true
            }
        }
        refreshEvents.emit(Unit)

    }

    private suspend fun loadOutletTypesSync() {
        // A non-empty store means a selection already exists, so a later login keeps it and skips
        // the API call.
        if (prefs.data.first().asMap().isNotEmpty()) {
            return
        }
        val cars = chargeAndPayApi.getCars()
        // A successful call with no cars, or with no selection on the first car, changes nothing.
        // A failure is only logged, and updateLoginState still emits on refreshEvents.
        when (cars) {
            is ApiResult.Success -> cars.data.firstOrNull()?.outletTypeSelection?.outletTypes()
                ?.let {
                    replaceOutletTypes(it)
                }
            is ApiResult.Failure -> Logger.error(this, "failed to load car outlet type", cars.exception)
        }
    }

    override suspend fun getSelectedOutletCodes(): List<String> {
        val preferences = this.data.first()
        val codes = mutableListOf<String>()
        // Empty preferences also land here. Example: after replaceOutletTypes(emptyList()) all
        // seven flags are false, so every code is returned.
        if (preferences.asMap().values.all { it == false }) { //if all types are false => all types are allowed
            codes.addAll(arrayOf("1000", "1100", "1200", "1400", "2000", "2100", "2200"))
            return codes
        }
        if (preferences[this.type1Key] == true) {
            codes.add("1000")
        }
        if (preferences[this.type2Key] == true) {
            codes.add("1100")
        }
        if (preferences[this.schukoKey] == true) {
            codes.add("1200")
        }
        if (preferences[this.ceeKey] == true) {
            codes.add("1400")
        }
        if (preferences[this.combo2Key] == true) {
            codes.add("2000")
        }
        if (preferences[this.chademoKey] == true) {
            codes.add("2100")
        }
        if (preferences[this.combo1Key] == true) {
            codes.add("2200")
        }
        return codes
    }

    override suspend fun setOutletTypeSelected(outletType: OutletType, value: Boolean) {
        // Any OutletType other than these seven throws IllegalArgumentException before anything is
        // written.
        val key = when (outletType) {
            OutletType.Type1 -> type1Key
            OutletType.Type2 -> type2Key
            OutletType.Schuko -> schukoKey
            OutletType.Cee -> ceeKey
            OutletType.Combo1 -> combo1Key
            OutletType.Combo2 -> combo2Key
            OutletType.CHAdeMO -> chademoKey
            else -> throw IllegalArgumentException("Wrong outletType $outletType used")
        }
        prefs.edit { preferences -> preferences[key] = value }
        refreshEvents.emit(Unit)
    }

    /**
     * Steps run in order: all seven flags go false, the default store is cleared, then each listed
     * type is marked in the defaults and then selected. Each of those calls emits, so n types give
     * 2n refresh events. An empty list gives none and leaves every flag false.
     */
    override suspend fun replaceOutletTypes(outletTypes: List<OutletType>) {
        // reset keys
        prefs.edit { preferences ->
            allKeys.forEach { key ->
                preferences[key] = false
            }
        }
        defaultPrefs.edit { preferences -> preferences.clear() }

        // enable supported types
        outletTypes.forEach { resetOutletType(it)}
        outletTypes.forEach { setOutletTypeSelected(it, true) }
    }

    // Marks the outlet type as enabled in the default preferences
    suspend fun resetOutletType(outletType: OutletType) {
        val key = when (outletType) {
            OutletType.Type1 -> type1Key
            OutletType.Type2 -> type2Key
            OutletType.Schuko -> schukoKey
            OutletType.Cee -> ceeKey
            OutletType.Combo1 -> combo1Key
            OutletType.Combo2 -> combo2Key
            OutletType.CHAdeMO -> chademoKey
            else -> throw IllegalArgumentException("Wrong outletType $outletType used")
        }
        defaultPrefs.edit { preferences -> preferences[key] = true }
        refreshEvents.emit(Unit)
    }

    /**
     * Emits whether the collected preferences hold exactly the given [prefs] entries
     */
    private class FilteredOutletFlow(
        private val base: Flow<Preferences>,
        private val prefs: List<Pair<Preferences.Key<*>, Any>>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            val filteredCollector = FilteredOutletEmitter(collector, prefs)
            base.collect(filteredCollector)
        }
    }

    class FilteredOutletEmitter(
        private val downstream: FlowCollector<Boolean>,
        private val prefs: List<Pair<Preferences.Key<*>, Any>>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val asList = value.asMap().toList()
            // Checking containment both ways ignores order and duplicates. Example: defaults
            // {type2=true} with enabled [(type2, true)] give true; adding (type1, true) to enabled
            // gives false.
            downstream.emit(asList.containsAll(prefs) && prefs.containsAll(asList))
        }
    }

    class OutletSelectionFlow(
        private val base: Flow<Preferences>,
        private val outletTypePreferences: OutletTypePreferences
    ) : Flow<Boolean> {
        /**
         * Cold: each collector starts its own collection of base, and every Preferences it yields
         * produces one Boolean downstream.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            val filteredCollector =
                OutletSelectionEmitter(
                    collector,
                    outletTypePreferences
                )
            base.collect(filteredCollector)
        }
    }

    class OutletSelectionEmitter(
        private val downstream: FlowCollector<Boolean>,
        private val outletTypePreferences: OutletTypePreferences
    ) : FlowCollector<Preferences> {
        /**
         * Only flags set to true take part, so a false flag never breaks the match. The default
         * store is read once per main-store change, so editing only the defaults does not trigger
         * a new value here.
         */
        override suspend fun emit(value: Preferences) {
            val collectedPrefs = value.asMap().toList()
            val enabledPrefs = collectedPrefs.filter { it.second == true }
            downstream.emit(
                FilteredOutletFlow(
                    outletTypePreferences.defaultPrefs.data,
                    enabledPrefs
                ).first()
            )
        }
    }
}
