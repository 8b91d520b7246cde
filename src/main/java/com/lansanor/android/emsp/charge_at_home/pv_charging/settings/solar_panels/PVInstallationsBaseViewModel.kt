/*
 * Sets out what the solar installation list screen observes: a stream of row lists and one
 * combined loading flag. It also gives the deletion outcomes, which arrive on events some time
 * after deletePVInstallation is called.
 */
package com.lansanor.android.emsp.charge_at_home.pv_charging.settings.solar_panels

import com.lansanor.android.emsp.charge_at_home.pv_charging.settings.solar_panels.PVInstallationsAdapter.PVInstallationItem
import kotlinx.coroutines.flow.Flow
import unnamed.BaseViewModel

internal abstract class PVInstallationsBaseViewModel : BaseViewModel() {
    enum class DeletionResult {
        PVInstallationDeletionFailed, PVInstallationDeletionSucceeded
    }

    abstract val events: Flow<DeletionResult>

    abstract val items: Flow<List<PVInstallationItem>>

    abstract val anyLoading: Flow<Boolean>

    abstract fun deletePVInstallation(pvInstallationId: String)

}
