/*
 * Collects Preferences emissions and makes the charging screen refresh itself from preferences on
 * each one, so every new snapshot triggers a refresh.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class ItemCollector(private val chargingScreen: ChargingScreen) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The emitted value is ignored; the screen rereads its preferences itself.
        chargingScreen.updateFromPreferences()
    }
}
