/*
 * Names a suspending block run with a CoroutineScope receiver that returns Unit, visible only
 * within this file.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.step_3_user_info

import kotlinx.coroutines.CoroutineScope

private typealias TrueStateCollector = suspend CoroutineScope.() -> Unit
