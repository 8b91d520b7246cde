/*
 * Lists the four outlet choices that the extension functions translate.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

enum class OutletTypeSelection {
    Type2,
    Combo,
    Type2_ChaDeMo,
    Type1_ChaDeMo
}
