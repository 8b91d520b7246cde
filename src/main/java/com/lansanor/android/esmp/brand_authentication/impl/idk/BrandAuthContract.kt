/*
 * Turns an auth request into an intent for IdkAuthActivity, then turns that activity's result back
 * into an AuthResult. createIntent keeps the request, and parseResult checks the returned extras
 * against it in a fixed order: result code, intent, brand, OAuth fields and their code verifier,
 * then the auth code. It returns the first error it finds.
 */
package com.lansanor.android.esmp.brand_authentication.impl.idk

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import unnamed.AuthErrorCode
import unnamed.AuthInput
import unnamed.AuthResult
import unnamed.CdsBrand
import unnamed.OAuthFields
import unnamed.getSerializableExtraCompat

internal class BrandAuthContract : ActivityResultContract<AuthInput, AuthResult>() {

  /**
   * Set by createIntent and read by parseResult, so parseResult must run on the same instance
   * after createIntent, or the lateinit access throws.
   */
  private lateinit var input: AuthInput

  override fun createIntent(context: Context, input: AuthInput): Intent {
    this.input = input
    return IdkAuthActivity.createAuthIntent(context, input)
  }

  override fun parseResult(resultCode: Int, intent: Intent?): AuthResult {
    if (resultCode != Activity.RESULT_OK) {
      return AuthResult.ErrorResult(input.brand, AuthErrorCode.CANCELLED)
    }

    if (intent == null) {
      return AuthResult.ErrorResult(input.brand, AuthErrorCode.UNKNOWN)
    }

    val brand =
      intent.getSerializableExtraCompat(AUTH_BRAND, CdsBrand::class.java)

    // A returned brand that differs from the request, including a missing one, gives an error with
    // no brand attached.
    if (brand != input.brand) {
      return AuthResult.ErrorResult(null, AuthErrorCode.BRAND_MISMATCH)
    }

    // Missing OAuth fields are reported as a verifier mismatch, the same error as differing
    // verifiers.
    val oauthFields =
      intent.getSerializableExtraCompat(AUTH_FIELDS, OAuthFields::class.java)
        ?: return AuthResult.ErrorResult(brand, AuthErrorCode.CODE_VERIFIER_MISMATCH)

    val codeVerifier = oauthFields.codeVerifier
    val inputCodeVerifier = input.oauthFields.codeVerifier
    if (codeVerifier != inputCodeVerifier) {
      return AuthResult.ErrorResult(brand, AuthErrorCode.CODE_VERIFIER_MISMATCH)
    }

    val authCode =
      intent.getStringExtra(AUTH_CODE)
        ?: return AuthResult.ErrorResult(brand, AuthErrorCode.MALFORMED_AUTH_CODE)

    return AuthResult.AuthCodeResult(brand, authCode, codeVerifier)
  }

  companion object {
    const val AUTH_BRAND = "auth_brand"
    const val AUTH_CODE = "auth_code"
    const val AUTH_FIELDS = "auth_fields"
  }
}
