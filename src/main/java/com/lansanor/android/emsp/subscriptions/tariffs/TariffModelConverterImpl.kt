/*
 * Converts a network Tariff into the TariffCommonUIModel shown in the subscriptions list.
 * convertTariff builds the common model, which formats the monthly and sign-up fees through the
 * injected CurrencyFormatter and splits the promotion text into up to three marketing lines.
 * buildConditions picks and orders the charging-condition rows based on the tariff's ionityPremium
 * and mutable flags, and the result is capped at five. pricingLabel reads a string resource from
 * the Context only for markup pricing.
 */
package com.lansanor.android.emsp.subscriptions.tariffs

import android.content.Context
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import com.lansanor.android.emsp.network.api.chargeAndPay.models.isMarkupPricing
import com.lansanor.android.emsp.network.api.chargeAndPay.models.vehicleBasedTariff
import com.lansanor.android.emsp.subscriptions.tariffs.TariffUIModel.TariffCommonUIModel
import com.lansanor.android.emsp.subscriptions.tariffs.TariffUIModel.TariffCommonUIModel.TariffCondition
import com.lansanor.android.emsp.subscriptions.tariffs.TariffUIModel.TariffCommonUIModel.TariffCondition.TariffConditionType
import unnamed.CurrencyFormatter
import unnamed.Money
import com.lansanor.android.emsp.R

/**
 * Appended to every formatted condition price by formatPriceText, so each price row carries this
 * mark.
 */
private const val TEXT_SUFFIX_MARK = "¹"

private const val SELECTED_PARTNER = "SELECTED_PARTNER_NETWORK"

private const val IONITY_1 = "IOY"
private const val IONITY_2 = "ION"

class TariffModelConverterImpl(
    private val currencyFormatter: CurrencyFormatter,
    private val context: Context
) : TariffModelConverter {

    override fun convertTariff(tariff: Tariff): TariffCommonUIModel {
        return tariff.buildCommonModel()
    }

    private fun Tariff.buildCommonModel(): TariffCommonUIModel {
        val monthlyFee = Money(subscriptionMonthlyFee, currency).format()
        // A fee of zero or less becomes an empty string rather than a formatted zero amount.
        val signUpFee = if (this.signUpFee > 0.0) Money(this.signUpFee, currency).format() else ""
        // Splits the promotion on newlines and drops blank lines, so "A\n\nB" yields two bullets;
        // marketingText3 then stays null.
        val bullets = this.promotion?.split("\n")?.filter { it.isNotBlank() }?.take(3)
        // Show at most 5 charging conditions in the list
        val conditions = buildConditions().take(5)
        return TariffCommonUIModel(
            id = this.id,
            tariffName = this.name,
            tariffDescription = this.description ?: "",
            priceText = monthlyFee,
            priceRightTextRes = R.string.e_kfz_pluszeichen,
            signUpFeePrice = signUpFee,
            marketingText1 = bullets?.getOrNull(0),
            marketingText2 = bullets?.getOrNull(1),
            marketingText3 = bullets?.getOrNull(2),
            ionity = this.ionityPremium,
            vehicleBased = this.vehicleBasedTariff,
            conditions = conditions,
            varyingPricesText = pricingLabel(),
            plugAndChargeCapable = this.plugAndChargeCapable,
            mutable = this.mutable
        )
    }

    /**
     * Branch order matters: a premium mutable tariff shows only the IONITY_1/IONITY_2 row, any
     * non-mutable tariff gets the full list, and a mutable non-premium tariff gets no conditions.
     */
    private fun Tariff.buildConditions(): List<TariffCondition> = when {
        ionityPremium && mutable -> {
            val cond = findIonityCondition()
            // The row is built only when both the DC price and the unit exist, because
            // formatPriceText force-unwraps dcPrice.
            val c = if (cond?.dcPrice != null && cond.unit != null) TariffCondition(
                priceText = formatPriceText(cond) { it.dcPrice!! },
                unitText = cond.unitText(),
                type = TariffConditionType.Ionity,
                labelResId = R.string.tariff_condition_ionity
            ) else null
            listOfNotNull(c) // Empty if there is no Ionity condition
        }

        !mutable -> buildList<TariffCondition?> {
            // Ionity condition, unless its DC price equals the selected partners' DC price
            val ionityCond = findIonityCondition()
            val selectedPartner = findSelectedPartnerCondition()
            // A null selected-partner price never equals a non-null price, so the row is kept when
            // no partner condition exists; with both DC prices at 0.59 it is dropped as redundant.
            val ionityFallbackCond = if (
                ionityCond?.dcPrice != null &&
                ionityCond.unit != null &&
                selectedPartner?.dcPrice != ionityCond.dcPrice
            ) {
                TariffCondition(
                    priceText = formatPriceText(ionityCond) { it.dcPrice!! },
                    unitText = ionityCond.unitText(),
                    type = TariffConditionType.Ionity,
                    labelResId = R.string.tariff_condition_ionity
                )
            } else {
                null
            }
            // Rows are added as nullable entries and the nulls are removed by filterNotNull at the
            // end, so the list order stays IONITY_1/IONITY_2, selected partners, AC, DC, then
            // exclusions.
            add(ionityFallbackCond)

            // Selected partners condition (SELECTED_PARTNER_NETWORK)
            val selectedPartnersCond = findSelectedPartnerCondition()
            val selectedPartnersUi = if (selectedPartnersCond?.dcPrice != null &&
                selectedPartnersCond.unit != null
            ) {
                TariffCondition(
                    priceText = formatPriceText(selectedPartnersCond) { it.dcPrice!! },
                    unitText = selectedPartnersCond.unitText(),
                    type = TariffConditionType.SelectedPartners,
                    labelResId = R.string.tariff_condition_selected_partners
                )
            } else {
                null
            }
            add(selectedPartnersUi)

            // AC price of the first condition without a CPO code
            val cheapestAc = chargingConditions.firstOrNull { it.cpoCode == null }
            val acCondition = if (cheapestAc?.acPrice != null && cheapestAc.unit != null) TariffCondition(
                priceText = formatPriceText(cheapestAc) { it.acPrice!! },
                unitText = cheapestAc.unitText(),
                type = TariffConditionType.AC,
                labelResId = R.string.tariff_condition_ac
            ) else null
            add(acCondition)

            // DC price of the first condition without a CPO code
            val cheapestDc = chargingConditions.firstOrNull { it.cpoCode == null }
            val dcCondition = if (cheapestDc?.dcPrice != null && cheapestDc.unit != null) TariffCondition(
                priceText = formatPriceText(cheapestDc) { it.dcPrice!! },
                unitText = cheapestDc.unitText(),
                type = TariffConditionType.DC,
                labelResId = R.string.tariff_condition_dc
            ) else null
            add(dcCondition)

            // Any other CPO exclusions worth surfacing
            chargingConditions
                .filter { condition ->
                    val code = condition.cpoCode
                    // Conditions without a CPO code, or with a code matching the rows above, are
                    // excluded so that no operator is listed twice.
                    code != null &&
                        !code.startsWith(SELECTED_PARTNER) &&
                        !code.startsWith(IONITY_1) &&
                        !code.startsWith(IONITY_2)
                }
                .mapNotNull { condition ->
                    if (condition.acPrice != null && condition.dcPrice != null && condition.unit != null) {
                        // The operator name falls back to the CPO code up to the first "*" (a
                        // made-up "DE*ABC" gives "DE"), or to the whole code when it has no "*".
                        TariffCondition(
                            operatorName = (condition.operatorName?.takeIf { it.isNotBlank() }
                                ?: condition.cpoCode?.substringBefore("*", condition.cpoCode ?: "")) ?: "",
                            priceText = formatPriceText(condition) { it.dcPrice!! },
                            unitText = condition.unitText(),
                            type = TariffConditionType.CPOExclusion
                        )
                    } else {
                        null
                    }
                }.also { addAll(it) }
        }.filterNotNull()

        else -> emptyList()
    }

    /**
     * Pads the unit with spaces, so "kWh" renders as " /kWh " right after the price.
     */
    private fun Tariff.ChargingCondition.unitText() = " /$unit "
    private fun formatPriceText(
        condition: Tariff.ChargingCondition,
        priceSelector: (Tariff.ChargingCondition) -> Double,
    ) = Money(priceSelector(condition), condition.currency).format() + TEXT_SUFFIX_MARK

    /**
     * Returns the first condition whose CPO code starts with either IONITY_1 or IONITY_2; null
     * when none does or when the codes are null.
     */
    private fun Tariff.findIonityCondition(): Tariff.ChargingCondition? = chargingConditions
        .firstOrNull { it.cpoCode?.startsWith(IONITY_1) == true || it.cpoCode?.startsWith(IONITY_2) == true }

    private fun Tariff.findSelectedPartnerCondition() = chargingConditions
        .firstOrNull { it.cpoCode?.startsWith(SELECTED_PARTNER) == true }

    private fun Money.format(): String {
        return currencyFormatter.format(this)
    }

    /**
     * Looks at the first condition without a CPO code, the same one used for the AC and DC rows,
     * and returns a label only if its pricing model is markup pricing; with no such condition it
     * returns null.
     */
    private fun Tariff.pricingLabel(): String? {
        val aggregateCpoCode = chargingConditions.firstOrNull { it.cpoCode == null } ?: return null
        return if (aggregateCpoCode.pricingModel.isMarkupPricing()) {
            context.getString(R.string.muc_tariffs_pricing_label)
        } else {
            null
        }
    }
}
