/*
 * Names a suspending block that runs with a CoroutineScope receiver and returns Unit, so it can
 * launch child coroutines.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.step_3_user_info

import kotlinx.coroutines.CoroutineScope

private typealias EditableTextCollector = suspend CoroutineScope.() -> Unit
