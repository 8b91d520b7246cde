/*
 * Theme-based text colors for the authorization mode rows, plus two-way mapping between the
 * network AuthorizationMode and the view's Selection. Each color is resolved from the TextView's
 * own context at the moment of the call, so it follows whatever theme that context carries.
 */
package com.lansanor.android.emsp.charge_at_home

import android.widget.TextView
import com.lansanor.android.emsp.network.api.chargeAtHome.models.AuthorizationMode
import unnamed.ThemeAttrs
import unnamed.resolveThemeAttribute

fun TextView.setAccentColor() {
    applyAccentColor()
}

fun TextView.setMutedColor() {
    applyMutedColor()
}

fun TextView.setDisabledColor() {
    applyDisabledColor()
}

private fun TextView.applyAccentColor() {
    setTextColor(resolveThemeAttribute(context, ThemeAttrs.accentColor))
}

private fun TextView.applyMutedColor() {
    setTextColor(resolveThemeAttribute(context, ThemeAttrs.mutedColor))
}

private fun TextView.applyDisabledColor() {
    setTextColor(resolveThemeAttribute(context, ThemeAttrs.disabledColor))
}

/**
 * Null, or any mode other than Open and Private, maps to None, so an unset value shows neither
 * button checked.
 */
fun AuthorizationMode?.toSelection() : AuthModeView.Selection {
    return when (this) {
        AuthorizationMode.Open -> AuthModeView.Selection.Open
        AuthorizationMode.Private -> AuthModeView.Selection.Private
        else -> AuthModeView.Selection.None
    }
}

/**
 * None gives null, so Open and Private survive a round trip unchanged, while None and any
 * unrecognised mode both end up as null.
 */
fun AuthModeView.Selection.toAuthorizationMode() : AuthorizationMode? {
    return when (this) {
        AuthModeView.Selection.Open -> AuthorizationMode.Open
        AuthModeView.Selection.Private -> AuthorizationMode.Private
        AuthModeView.Selection.None -> null
    }
}
