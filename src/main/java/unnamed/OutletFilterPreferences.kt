package unnamed

import androidx.datastore.preferences.core.Preferences
import com.lansanor.android.emsp.network.api.common.OutletType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Stored choice of the outlet (plug) types the map filter keeps, one key per type.
 * [refreshEvents] emits when the selection was replaced or reset.
 */
interface OutletFilterPreferences : FilterPreferenceStore {
    val type1Key: Preferences.Key<Boolean>
    val type2Key: Preferences.Key<Boolean>
    val schukoKey: Preferences.Key<Boolean>
    val ceeKey: Preferences.Key<Boolean>
    val combo1Key: Preferences.Key<Boolean>
    val combo2Key: Preferences.Key<Boolean>
    val chademoKey: Preferences.Key<Boolean>

    val refreshEvents: MutableSharedFlow<Unit>

    /** Emits true when the selected outlet types are the default ones. */
    val outletSelectionFlow: Flow<Boolean>

    /** Replaces the selection by the default outlet types. */
    suspend fun applyDefaultPrefs()

    suspend fun getSelectedOutletCodes(): List<String>

    suspend fun setOutletTypeSelected(outletType: OutletType, value: Boolean)

    /** Makes [outletTypes] the default and selected outlet types. */
    suspend fun replaceOutletTypes(outletTypes: List<OutletType>)
}
