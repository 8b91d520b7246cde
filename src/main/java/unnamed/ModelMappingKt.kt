/*
 * Groups API charger models into three ChargerModel families and marks Elvi and Mgvb as legacy.
 * Both whens are exhaustive expressions, so a new enum entry will not compile until it is mapped.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.Model

internal fun Model.toGroup(): ChargerModel {
    return when (this) {
        Model.DEFAULT_MODEL, Model.EVBOX_MGWB -> ChargerModel.Mgvb
        Model.EVBOX_ELVI -> ChargerModel.Elvi
        Model.ESYSTEMS_AC02_CONNECT_11, Model.ESYSTEMS_AC02_CONNECT_22, Model.ESYSTEMS_AC02_CONNECT_22_SHUTTER, Model.ESYSTEMS_AC02_PRO_22, Model.ESYSTEMS_AC02_PRO_22_SHUTTER, Model.ESYSTEMS_AC02_PRO_22_EICHRECHT, Model.EBEE_VIKTOR -> ChargerModel.NextGen
    }
}

internal fun ChargerModel.isLegacy(): Boolean {
    return when (this) {
        ChargerModel.Elvi, ChargerModel.Mgvb -> true
        ChargerModel.NextGen -> false
    }
}
