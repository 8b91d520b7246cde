/*
 * Closed set of exactly two choices, each a singleton with no data.
 */
package com.lansanor.android.emsp.profile

sealed interface ProfileAuthChoice {
    data object LegacyElliLogin : ProfileAuthChoice
    data object AuthSignUp : ProfileAuthChoice
}
