/*
 * Names a suspending block with a CoroutineScope receiver and no return value, so it can launch
 * coroutines in that scope.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.step_3_user_info

import kotlinx.coroutines.CoroutineScope

private typealias SelectedItemCollector = suspend CoroutineScope.() -> Unit
