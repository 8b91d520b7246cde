/*
 * Names a suspending, Unit-returning block whose receiver is a CoroutineScope; the alias is
 * private to this file.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.step_3_user_info

import kotlinx.coroutines.CoroutineScope

private typealias TrueFlagCollector = suspend CoroutineScope.() -> Unit
