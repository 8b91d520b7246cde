/*
 * Names a suspending callback that takes a list of SelectableItem2 and returns nothing, usable
 * only within this file.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.step_3_user_info

import unnamed.SelectableItem2

private typealias CardItemListReference = suspend (List<SelectableItem2>) -> Unit
