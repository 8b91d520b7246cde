/*
 * Names a suspending callback that takes a list of RfidCard and returns Unit, usable only within
 * this file.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.step_3_user_info

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard

private typealias RfidCardListReference = suspend (List<RfidCard>) -> Unit
