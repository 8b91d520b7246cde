/*
 * Names a function that turns a View into a StepThreeBinding; the alias is private, so it is
 * visible only in this file.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.step_3_user_info

import android.view.View
import unnamed.StepThreeBinding

private typealias BindingFunction = (View) -> StepThreeBinding
