/*
 * Names a function with no arguments that supplies a Fragment, usable only within this file.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.step_3_user_info

import androidx.fragment.app.Fragment

private typealias FragmentProvider = () -> Fragment
