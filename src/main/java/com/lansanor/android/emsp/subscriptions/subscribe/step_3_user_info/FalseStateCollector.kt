/*
 * Names a suspending block run on a CoroutineScope receiver that returns Unit, with file-only
 * visibility.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.step_3_user_info

import kotlinx.coroutines.CoroutineScope

private typealias FalseStateCollector = suspend CoroutineScope.() -> Unit
