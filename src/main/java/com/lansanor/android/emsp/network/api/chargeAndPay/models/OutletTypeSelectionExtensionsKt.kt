/*
 * Translates outlet choices to and from UI resources and to API outlet types. A menu item id
 * becomes a selection through outletMenuItemIdToOutletType, and that selection then yields its
 * drawable, its display text and lists of OutletType.
 */
@file:JvmName("OutletTypeSelectionExtensionsKt")

package com.lansanor.android.emsp.network.api.chargeAndPay.models

import android.content.Context
import com.lansanor.android.emsp.network.R
import com.lansanor.android.emsp.network.api.common.OutletType
import com.lansanor.android.emsp.network.api.chargeAndPay.models.OutletTypeSelection.Combo
import com.lansanor.android.emsp.network.api.chargeAndPay.models.OutletTypeSelection.Type1_ChaDeMo
import com.lansanor.android.emsp.network.api.chargeAndPay.models.OutletTypeSelection.Type2
import com.lansanor.android.emsp.network.api.chargeAndPay.models.OutletTypeSelection.Type2_ChaDeMo

/**
 * The when has no else branch, so adding an enum value forces a drawable to be chosen for it here.
 */
fun OutletTypeSelection.imageResource(): Int {
    return when (this) {
        Type2 -> R.drawable.outlet_type2
        Combo -> R.drawable.outlet_combo
        Type2_ChaDeMo -> R.drawable.outlet_type2_chademo
        Type1_ChaDeMo -> R.drawable.outlet_type1_chademo
    }
}

/**
 * The first two cases build text from the enum name, so Combo gives "Combo CCS", while the
 * combined cases use fixed strings.
 */
fun OutletTypeSelection.displayName(context: Context): String {
    return when (this) {
        Type2 -> name + " (" + context.getString(R.string.outlet_type2_label) + ")"
        Combo -> "${name} CCS"
        Type2_ChaDeMo -> "Type2 / CHAdeMO"
        Type1_ChaDeMo -> "Type1 / CHAdeMO"
    }
}

/**
 * Any id other than the four outlet menu ids throws IllegalStateException.
 */
fun Int.outletMenuItemIdToOutletType(): OutletTypeSelection {
    return when (this) {
        R.id.outlet_type2 -> Type2
        R.id.outlet_combo -> Combo
        R.id.outlet_type2_chademo -> Type2_ChaDeMo
        R.id.outlet_type1_chademo -> Type1_ChaDeMo
        else -> throw IllegalStateException("Unknown outlet")
    }
}

/**
 * Unlike outletTypes, this maps Combo to Combo2 alone.
 */
fun OutletTypeSelection.outletSelectionToIds(): List<OutletType> {
    return when (this) {
        Type2 -> listOf(OutletType.Type2)
        Combo -> listOf(OutletType.Combo2)
        Type2_ChaDeMo -> listOf(OutletType.Type2, OutletType.CHAdeMO)
        Type1_ChaDeMo -> listOf(OutletType.Type1, OutletType.CHAdeMO)
    }
}

/**
 * Combo also includes Type2 here, so this mapping differs from outletSelectionToIds only for
 * Combo.
 */
fun OutletTypeSelection.outletTypes(): List<OutletType> =
        when (this) {
            Type2 -> listOf(OutletType.Type2)
            Combo -> listOf(OutletType.Combo2, OutletType.Type2)
            Type2_ChaDeMo -> listOf(OutletType.Type2, OutletType.CHAdeMO)
            Type1_ChaDeMo -> listOf(OutletType.Type1, OutletType.CHAdeMO)
        }
