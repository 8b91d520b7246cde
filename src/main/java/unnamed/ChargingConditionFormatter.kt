package unnamed

import android.content.Context
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff

/**
 * Superscripts ¹, ² and ³ mark separate disclaimers. The title shares ² with the label for
 * conditions that have no partner network.
 */
class ChargingConditionFormatter(
    private val context: Context
) : DisclaimerResolver {
    /**
     * Checks whether a partner network is part of the charging conditions or not.
     *
     * @param chargingConditions [List] of [Tariff.ChargingCondition] contained in the charging conditions.
     * @return [Boolean] `true` if any of the conditions have a [Tariff.ChargingCondition.cpoCode] containing `SELECTED_PARTNER_NETWORK`.
     */
    override fun hasPartnerNetworkCondition(chargingConditions: List<Tariff.ChargingCondition>): Boolean =
        chargingConditions.any { condition -> condition.cpoCode?.contains("SELECTED_PARTNER_NETWORK") == true }

    /**
     * Gets the formatted label string for the given charging conditions.
     *
     * @param chargingConditions [List] of charging conditions to format text for.
     **/
    override fun getLabelForConditions(chargingConditions: List<Tariff.ChargingCondition>): String {
        // Yields "³ <label>" when any condition names the partner network, otherwise "² <label>".
        val superscriptCharacter = getSuperscriptForConditions(chargingConditions)
        val labelString = context.getString(R.string.disclaimer_conditions_label)

        return "$superscriptCharacter $labelString"
    }

    /**
     * Get the superscript for charging conditions.
     */
    override fun getSuperscriptForConditions(chargingConditions: List<Tariff.ChargingCondition>): String =
        if (hasPartnerNetworkCondition(chargingConditions)) {
            "\u00B3"
        } else {
            // Conditions without a partner network share the title's superscript.
            getSuperscriptTwo()
        }

    /**
     * Gets the formatted label string.
     */
    override fun getLabel(): String =
        "${getSuperscriptOne()} ${context.getString(R.string.disclaimer_label)}"

    /**
     * Get the first superscript.
     */
    override fun getSuperscriptOne(): String = "\u00B9"

    /**
     * Get the second superscript.
     */
    override fun getSuperscriptTwo(): String = "\u00B2"

    /**
     * Checks if [Tariff] is fixed or premium
     */
    override fun isTariffFixedOrPremium(tariff: Tariff): Boolean {
        // A tariff counts when it is not mutable (fixed), or when its premium flag is set,
        // whatever its mutability.
        return tariff.mutable.not() || tariff.ionityPremium
    }

    /**
     * Gets the formatted title string for disclaimer.
     */
    override fun getTitle(): String = "${getSuperscriptTwo()} ${context.getString(R.string.disclaimer_title, context.getString(R.string.disclaimer_title_argument))}"
}
