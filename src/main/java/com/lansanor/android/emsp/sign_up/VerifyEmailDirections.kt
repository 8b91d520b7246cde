/*
 * Builds the NavDirections for the email-verification screen: an argument-free action to the start
 * destination, or one to the confirmed screen that stores isFromOnboarding under that same key in
 * a new Bundle on each read.
 */
package com.lansanor.android.emsp.sign_up

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import unnamed.ActionIds
import androidx.navigation.NavDirections

class VerifyEmailDirections {
  companion object {
    fun toStartDestination(): NavDirections = ActionOnlyNavDirections(ActionIds.to_start_destination)

    fun toVerifyEmailConfirmed(isFromOnboarding: Boolean): NavDirections =
        ToVerifyEmailConfirmed(isFromOnboarding)
  }

  private data class ToVerifyEmailConfirmed(
    val isFromOnboarding: Boolean = false
  ) : NavDirections {
    override val actionId: Int
      get() = ActionIds.to_verify_email_confirmed

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isFromOnboarding", this.isFromOnboarding)
        return result
      }
  }
}
