/*
 * Names a function with no arguments that supplies a FragmentActivity; being private, it is
 * visible only here.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.step_3_user_info

import androidx.fragment.app.FragmentActivity

private typealias RequireActivityProvider = () -> FragmentActivity
