/*
 * Names a suspending callback that takes one CountryCodeIsoTwo and returns Unit; being private, it
 * is visible only here.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.step_3_user_info

import com.lansanor.android.emsp.config.CountryCodeIsoTwo

private typealias DeliveryCountryReference = suspend (CountryCodeIsoTwo) -> Unit
