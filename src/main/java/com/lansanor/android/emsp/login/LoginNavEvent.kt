/*
 * Lists the possible outcomes after login: show an error message, retry, go back, or finish.
 */
package com.lansanor.android.emsp.login

import unnamed.UiText

sealed interface LoginNavEvent {
    data class NavigateToError(val message: UiText) : LoginNavEvent
    object Retry : LoginNavEvent
    object Back : LoginNavEvent
    object Done : LoginNavEvent
}
