/*
 * Maps each PlugAndChargeState to display text, a colour resource or a string resource id. Each
 * when is an exhaustive expression over the enum, so adding a state fails compilation until every
 * mapping handles it. The two title functions agree case by case: one resolves the string, the
 * other returns its id.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import unnamed.R

/**
 * Pending states yield null, and the pool-miss and error states share the deactivated label with
 * Disabled.
 */
fun PlugAndChargeState.toButtonTitle(resources: Resources): String? =
    when (this) {
        PlugAndChargeState.PendingEnable,
        PlugAndChargeState.PendingDisable -> null
        PlugAndChargeState.Enabled -> resources.getString(R.string.access_tab_plug_and_charge_button_activated)
        PlugAndChargeState.Disabled,
        PlugAndChargeState.PcidNotInHubjectPool,
        PlugAndChargeState.Error -> resources.getString(R.string.access_tab_plug_and_charge_button_deactivated)
    }

/**
 * Unlike toButtonTitle, this keeps Disabled apart from the error states and gives it its own
 * colour.
 */
@ColorRes
fun PlugAndChargeState.toStateColor(): Int =
    when (this) {
        PlugAndChargeState.PendingEnable,
        PlugAndChargeState.PendingDisable -> R.color.text_state_pending
        PlugAndChargeState.Enabled -> R.color.text_state_plugged_in
        PlugAndChargeState.PcidNotInHubjectPool,
        PlugAndChargeState.Error -> R.color.text_state_error
        PlugAndChargeState.Disabled -> R.color.text_state_plugged_out
    }

fun PlugAndChargeState.toStateTitle(resources: Resources): String =
    when (this) {
        PlugAndChargeState.PendingEnable,
        PlugAndChargeState.PendingDisable -> resources.getString(R.string.access_tab_plug_and_charge_status_pending)
        PlugAndChargeState.Enabled -> resources.getString(R.string.access_tab_plug_and_charge_status_activated)
        PlugAndChargeState.Disabled -> resources.getString(R.string.access_tab_plug_and_charge_status_deactivated)
        PlugAndChargeState.PcidNotInHubjectPool,
        PlugAndChargeState.Error -> resources.getString(R.string.access_tab_plug_and_charge_status_error)
    }

/**
 * Returns the same resource ids that toStateTitle resolves, for callers that resolve the text
 * themselves.
 */
@StringRes
fun PlugAndChargeState.toStateTitleResId(): Int =
    when (this) {
        PlugAndChargeState.PendingEnable,
        PlugAndChargeState.PendingDisable -> R.string.access_tab_plug_and_charge_status_pending
        PlugAndChargeState.Enabled -> R.string.access_tab_plug_and_charge_status_activated
        PlugAndChargeState.Disabled -> R.string.access_tab_plug_and_charge_status_deactivated
        PlugAndChargeState.PcidNotInHubjectPool,
        PlugAndChargeState.Error -> R.string.access_tab_plug_and_charge_status_error
    }
