/*
 * Names a function with no arguments that supplies a ViewModelBase; being private, it is visible
 * only here.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.step_3_user_info

import unnamed.ViewModelBase

private typealias ViewModelProvider = () -> ViewModelBase
