/*
 * Names a suspending, Unit-returning block whose receiver is a CoroutineScope; the private alias
 * is visible only in this file.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.step_3_user_info

import kotlinx.coroutines.CoroutineScope

private typealias FalseFlagCollector = suspend CoroutineScope.() -> Unit
