/*
 * Builds the NavDirections used by the sign-up screens. Three factories return argument-free
 * actions, and two return private data classes that put one String into a new Bundle each time
 * arguments is read. The Bundle keys "source" and "signUpSuccessful" are the only link to the
 * receiving screens, so renaming them changes what those screens get.
 */
package com.lansanor.android.emsp.sign_up

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import com.lansanor.android.emsp.R
import unnamed.ActionIds
import androidx.navigation.NavDirections

class SignUpDirections {
  companion object {
    fun toSignUpStart(): NavDirections = ActionOnlyNavDirections(ActionIds.to_start_destination)

    fun toCredentials(): NavDirections = ActionOnlyNavDirections(ActionIds.to_sign_up_secondary)

    fun toSignUpFinish(): NavDirections = ActionOnlyNavDirections(ActionIds.to_sign_up_tertiary)

    fun toCarDescription(source: String): NavDirections = ToCarDescription(source)

    /**
     * Back to the screen the sign-up started from; [signUpSuccessfulArg] tells it the outcome.
     */
    fun backToOrigin(signUpSuccessfulArg: String): NavDirections = BackToOrigin(signUpSuccessfulArg)
  }

  /**
   * Unlike the other actions, its id comes from R.id rather than ActionIds.
   */
  private data class BackToOrigin(
    val signUpSuccessful: String
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.back_to_origin

    override val arguments: Bundle
      get() = Bundle().apply { putString("signUpSuccessful", signUpSuccessful) }
  }

  private data class ToCarDescription(
    val source: String
  ) : NavDirections {
    override val actionId: Int
      get() = ActionIds.to_car_description

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("source", this.source)
        return result
      }
  }
}
