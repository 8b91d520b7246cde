/*
 * Names a suspending block with a CoroutineScope receiver and no result, so its body can start
 * coroutines in that scope.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.step_3_user_info

import kotlinx.coroutines.CoroutineScope

private typealias EditableTextValidator = suspend CoroutineScope.() -> Unit
