package com.lansanor.android.emsp.network.api.chargeAndPay.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields without a default must be present in the JSON, or decoding the whole tariff fails. When
 * absent, plug-and-charge falls back to false, conditions to an empty list and the notice period
 * to 14 days.
 */
@Serializable
data class Tariff(
    val id: String,
    val currency: String,
    @SerialName("automatic_renewal") val automaticRenewal: Boolean,
    // Human-readable info (optional)
    val description: String? = null,
    // Duration in months
    @SerialName("duration_months") val duration: Double? = null,
    val name: String,
    // Promotional text
    @SerialName("promotion_text") val promotion: String? = null,
    // Monthly subscription fee
    @SerialName("subscription_monthly_fee") val subscriptionMonthlyFee: Double,
    // Which tenant this tariff belongs to
    @SerialName("tenant_id") val tenantId: String? = null,
    @SerialName("sign_up_fee") val signUpFee: Double,
    @SerialName("ionity_premium") val ionityPremium: Boolean,
    val restriction: String,
    @SerialName("rfid_card_price") val rfidCardPrice: Double,
    @SerialName("plug_and_charge_capable") val plugAndChargeCapable: Boolean = false,
    // Pricing conditions per charge point operator
    @SerialName("charging_conditions") val chargingConditions: List<ChargingCondition> = emptyList(),
    // Minimum notice days required to cancel
    @SerialName("notice_period_days") val cancellationNoticePeriodDays: Int = 14,
    val mutable: Boolean
) {
    /**
     * Only currency and pricingModel are required. The fixed-pricing fields and blocking fees stay
     * null when absent.
     */
    @Serializable
    data class ChargingCondition(
        @SerialName("cpo_code") val cpoCode: String? = null,
        @SerialName("operator_name") val operatorName: String? = null,
        val currency: String,
        @SerialName("fixed_pricing_unit") val unit: String? = null,
        @SerialName("fixed_pricing_ac_price") val acPrice: Double? = null,
        @SerialName("fixed_pricing_dc_price") val dcPrice: Double? = null,
        @SerialName("pricing_model") val pricingModel: PricingModel,
        // Blocking fees for AC and DC charging, if any
        @SerialName("ac_blocking_fee") val acBlockingFee: BlockingFee? = null,
        @SerialName("dc_blocking_fee") val dcBlockingFee: BlockingFee? = null
    )

    /**
     * All four fields are required, so a partial fee object fails decoding. Times stay unparsed
     * strings.
     */
    @Serializable
    data class BlockingFee(
        @SerialName("free_minutes") val freeMinutes: Int,
        @SerialName("fee_per_minute") val feePerMinute: Double,
        // Local times at which the paid period starts and ends
        @SerialName("start_local_time") val paidStartTime: String,
        @SerialName("end_local_time") val paidEndTime: String
    )
}
