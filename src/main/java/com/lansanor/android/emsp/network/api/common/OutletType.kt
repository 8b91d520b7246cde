/*
 * Describes connector outlet kinds, each with a display string and a numeric code; identifier()
 * turns an entry into its code and getOutletType reverses that mapping.
 */
package com.lansanor.android.emsp.network.api.common

enum class OutletType(
    val rawValue: String
) {
    Type1("IEC 62196 Type 1"),
    Type2("IEC 62196 Type 2"),
    Schuko("Domestic household, Schuko, Type F, CEE 7/4"),
    Cee("IEC 60309"),
    Combo1("CCS Combo Type 1"),
    Combo2("CCS Combo Type 2"),
    CHAdeMO("CHAdeMO"),
    CcsCombo2GBT("CCS Combo 2 (GB/T)");

    fun identifier(): Int {
        return when (this) {
            Type1 -> 1000
            Type2 -> 1100
            Schuko -> 1200
            Cee -> 1400
            Combo1 -> 2200
            Combo2 -> 2000
            CHAdeMO -> 2100
            CcsCombo2GBT -> 2300
        }
    }

    companion object {
        /**
         * Yields null for a null or unlisted id; its codes must mirror identifier(), so 2000 maps
         * back to Combo2, not Combo1, which uses 2200.
         */
        fun getOutletType(id: Int?): OutletType? {
            return when (id) {
                1000 -> Type1
                1100 -> Type2
                1200 -> Schuko
                1400 -> Cee
                2200 -> Combo1
                2000 -> Combo2
                2100 -> CHAdeMO
                2300 -> CcsCombo2GBT
                else -> null
            }
        }
    }
}
