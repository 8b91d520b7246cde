package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff

/**
 * Builds the tariff disclaimer texts and the superscript marks (¹, ², ³) that link a price or
 * condition to its disclaimer.
 */
interface DisclaimerResolver {
    /** True if any condition belongs to the selected partner network. */
    fun hasPartnerNetworkCondition(chargingConditions: List<Tariff.ChargingCondition>): Boolean

    fun getLabelForConditions(chargingConditions: List<Tariff.ChargingCondition>): String

    fun getSuperscriptForConditions(chargingConditions: List<Tariff.ChargingCondition>): String

    fun getLabel(): String

    fun getSuperscriptOne(): String

    fun getSuperscriptTwo(): String

    fun isTariffFixedOrPremium(tariff: Tariff): Boolean

    fun getTitle(): String
}
