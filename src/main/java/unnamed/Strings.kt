/*
 * Collects the string resource ids used by the device, solar and payment screens; each member is a
 * compile-time Int copied from the app's R.string field of the same name, and text comes only from
 * a resource lookup in the caller's locale. Members are sorted by code point, as in StringIds, and
 * names keep the resource names as they stand.
 */
package unnamed

import com.lansanor.android.emsp.R

/**
 * String resources of the device, solar and payment screens, by the names the code uses.
 */
object Strings {
    /**
     * Names mix prefixes, snake_case and camelCase because each repeats its R.string field; the
     * constant and the resource are renamed together or the build fails.
     */
    const val al_vin: Int = R.string.al_vin
    const val bleDevice_connect: Int = R.string.bleDevice_connect
    const val brandNotAvailableMessage: Int = R.string.brandNotAvailableMessage
    const val brandNotAvailableTitle: Int = R.string.brandNotAvailableTitle
    const val chargePointIdLengthError: Int = R.string.chargePointIdLengthError
    const val charge_pay_table_universal: Int = R.string.charge_pay_table_universal
    const val charge_pay_table_vehicle_based: Int = R.string.charge_pay_table_vehicle_based
    const val cmp_common_optionsTitle: Int = R.string.cmp_common_optionsTitle
    const val cmp_form_paymentTermsTitle: Int = R.string.cmp_form_paymentTermsTitle
    const val cmp_form_paymentTermsValidationError: Int = R.string.cmp_form_paymentTermsValidationError
    const val cmp_form_stationTypeHeadline: Int = R.string.cmp_form_stationTypeHeadline
    const val cmp_location_filtersBottomSheetFinishButton: Int = R.string.cmp_location_filtersBottomSheetFinishButton
    const val contact_support: Int = R.string.contact_support
    /**
     * Link and URL entries such as this one and helpUrl are string resources too; callers get the
     * link text from resources, not from this object.
     */
    const val deepLinkTarget: Int = R.string.deepLinkTarget
    const val defaultPairingError: Int = R.string.defaultPairingError
    const val device_editChargingPreferencesSelectButton: Int = R.string.device_editChargingPreferencesSelectButton
    const val error_field_required: Int = R.string.error_field_required
    /**
     * Though the name reads like a call, this is only an Int resource id like its neighbours.
     */
    const val getModbusMeter: Int = R.string.getModbusMeter
    const val helpUrl: Int = R.string.helpUrl
    const val iao_forceStatus: Int = R.string.iao_forceStatus
    const val iao_forceStatus_subtitle: Int = R.string.iao_forceStatus_subtitle
    const val invalidChargeRate: Int = R.string.invalidChargeRate
    const val moreThanOneVehicleLinkedMessage: Int = R.string.moreThanOneVehicleLinkedMessage
    const val moreThanOneVehicleLinkedTitle: Int = R.string.moreThanOneVehicleLinkedTitle
    const val noAddress: Int = R.string.noAddress
    const val noVehicleLinkedMessage: Int = R.string.noVehicleLinkedMessage
    const val noVehicleLinkedTitle: Int = R.string.noVehicleLinkedTitle
    const val notConfiguredDescription: Int = R.string.notConfiguredDescription
    const val notConfiguredTitle: Int = R.string.notConfiguredTitle
    const val open_faq: Int = R.string.open_faq
    const val pairingBannerText: Int = R.string.pairingBannerText
    const val pairingErrorButton: Int = R.string.pairingErrorButton
    const val pairingErrorTitle: Int = R.string.pairingErrorTitle
    const val securityCodeLengthError: Int = R.string.securityCodeLengthError
    /**
     * solarSurplusChargingTitle and solar_surplus_charging_title are two distinct resources with
     * distinct ids; picking one over the other picks a different text.
     */
    const val solarSurplusChargingTitle: Int = R.string.solarSurplusChargingTitle
    const val solar_surplus_charging_info: Int = R.string.solar_surplus_charging_info
    const val solar_surplus_charging_title: Int = R.string.solar_surplus_charging_title
    const val solar_surplus_error_message: Int = R.string.solar_surplus_error_message
    const val solar_surplus_error_status: Int = R.string.solar_surplus_error_status
    const val solar_surplus_error_title: Int = R.string.solar_surplus_error_title
    const val solar_surplus_not_configured_status: Int = R.string.solar_surplus_not_configured_status
    const val solar_surplus_ready_status: Int = R.string.solar_surplus_ready_status
    const val solar_surplus_warning_message: Int = R.string.solar_surplus_warning_message
    const val solar_surplus_warning_status: Int = R.string.solar_surplus_warning_status
    const val solar_surplus_warning_title: Int = R.string.solar_surplus_warning_title
    /**
     * The four stopCharging entries are separate resources, each looked up on its own by whoever
     * builds the text from them.
     */
    const val stopChargingConfirm: Int = R.string.stopChargingConfirm
    const val stopChargingDismiss: Int = R.string.stopChargingDismiss
    const val stopChargingMessage: Int = R.string.stopChargingMessage
    const val stopChargingTitle: Int = R.string.stopChargingTitle
    const val surplusAndGridOptionDescription: Int = R.string.surplusAndGridOptionDescription
    const val surplusAndGridOptionTitle: Int = R.string.surplusAndGridOptionTitle
    const val surplusOptionDescription: Int = R.string.surplusOptionDescription
    const val surplusOptionTitle: Int = R.string.surplusOptionTitle
    /**
     * Being const vals, these ids are inlined where used, so a change to R here takes effect only
     * in code compiled against the new values.
     */
    const val troubleConnectingModbus: Int = R.string.troubleConnectingModbus
}
