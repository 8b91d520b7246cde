package unnamed

import com.lansanor.android.emsp.R

/**
 * String resources of the active subscription screen: subscription and card status labels, the
 * Plug & Charge status texts and the tariff line.
 */
object ChargeAndPayStrings {
    val subscriptionActive = R.string.pnc_subscription_active
    val subscriptionInactive = R.string.pnc_subscription_inactive
    val rfidCardActive = ResourceIds.activeStateText
    val rfidCardInactive = ResourceIds.inactiveStateText
    val perMonth = R.string.pnc_per_month
    val tariffName = R.string.pnc_tariff_name
    val plugAndChargeEnabled = R.string.access_tab_plug_and_charge_status_activated
    val plugAndChargeEnabling = R.string.access_tab_plug_and_charge_status_pending
    val plugAndChargeDisabling = R.string.access_tab_plug_and_charge_status_pending
    val plugAndChargeError = R.string.access_tab_plug_and_charge_status_error
    val plugAndChargeDisabled = R.string.access_tab_plug_and_charge_status_deactivated
    val plugAndChargeEnabledDescription = R.string.pnc_enabled_description
    val plugAndChargeDisabledDescription = R.string.pnc_disabled_description
}

/**
 * Icons of the RFID card status on the active subscription screen.
 */
object ChargeAndPayIcons {
    val rfidCardActive = R.drawable.active_icon
    val rfidCardInactive = R.drawable.inactive_icon
}

/**
 * Status colours of the active subscription screen.
 */
object ChargeAndPayColors {
    val active = R.color.pnc_status_active
    val inactive = R.color.pnc_status_inactive
    val error = R.color.pnc_status_error
}
