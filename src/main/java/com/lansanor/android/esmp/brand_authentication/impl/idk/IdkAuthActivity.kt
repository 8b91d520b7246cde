/*
 * Runs the browser step of a brand's authorization and reports the outcome as an activity result
 * that BrandAuthContract reads. On its first resume it opens the authorize URL built from the
 * brand config and OAuth fields. When it is resumed again, either because the redirect intent
 * arrived through onNewIntent or because the user came back without one, it sets an OK or
 * cancelled result and finishes. Brand, fields and the started flag travel in the start intent and
 * the saved state, so a recreated activity carries on instead of opening the URL again.
 */
package com.lansanor.android.esmp.brand_authentication.impl.idk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.CircularProgressIndicator
import org.koin.android.ext.android.getKoin
import unnamed.AuthInput
import unnamed.AuthViewModel
import unnamed.CdsBrand
import unnamed.OAuthFields
import unnamed.authorizeUrl
import unnamed.configFor
import unnamed.dependencyModule
import unnamed.getSerializableBundleCompat
import unnamed.loadModule
import unnamed.openUrl
import unnamed.unloadModule

internal class IdkAuthActivity : AppCompatActivity() {

  /**
   * Resolved lazily from Koin, so the lookup happens on first use, which in onCreate comes after
   * loadModule.
   */
  private val viewModelLazy =
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      getKoin().get<AuthViewModel>(AuthViewModel::class, null, null)
    }
  private val viewModel
    get() = viewModelLazy.value

  private var brand: CdsBrand? = null
  private var oauthFields: OAuthFields? = null
  private var authStarted: Boolean = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A fresh start reads the extras set by createAuthIntent, while a recreation reads what
    // onSaveInstanceState stored, including authStarted.
    if (savedInstanceState == null) {
      restoreState(intent.extras)
    } else {
      restoreState(savedInstanceState)
    }

    loadModule(dependencyModule())

    viewModel.attach(this)

    initTracking()
  }

  override fun onDestroy() {
    super.onDestroy()
    viewModel.detach(this)
    unloadModule(dependencyModule())
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Replacing the stored intent lets onResume see the redirect URI in intent.data.
    setIntent(intent)
  }

  override fun onResume() {
    super.onResume()

    // authStarted tells the launch resume apart from the return resume; without it, each resume
    // would reopen the authorize URL.
    if (!authStarted) {
      startAuthFlow()
      authStarted = true
    } else {
      if (intent.data != null) {
        setSuccessResult()
      } else {
        setCanceledResult()
      }
      finish()
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putBoolean(EXTRA_AUTH_STARTED, authStarted)
    outState.putSerializable(EXTRA_BRAND, brand)
    outState.putSerializable(EXTRA_OAUTH_FIELDS, oauthFields)
  }

  private fun initTracking() {
    setContent {
      CircularProgressIndicator()
    }
  }

  private fun startAuthFlow() {
    val b = brand
    if (b != null) {
      val config = configFor(b)
      openUrl(this, authorizeUrl(config, oauthFields!!), viewModel.customTabsOptions)
    }
  }

  private fun setSuccessResult() {
    // For a redirect whose query is code=abc this yields abc; without a code parameter the extra
    // is null, and BrandAuthContract then reports MALFORMED_AUTH_CODE.
    val code = intent.data?.getQueryParameter("code")
    val result =
      Intent().apply {
        putExtra(BrandAuthContract.AUTH_BRAND, brand)
        putExtra(BrandAuthContract.AUTH_CODE, code)
        putExtra(BrandAuthContract.AUTH_FIELDS, oauthFields)
      }

    setResult(Activity.RESULT_OK, result)
  }

  private fun setCanceledResult() {
    setResult(Activity.RESULT_CANCELED)
  }

  private fun restoreState(extras: Bundle?) {
    // With no bundle there is nothing to authorize, so the activity finishes and its fields keep
    // their defaults.
    if (extras == null) {
      finish()
      return
    }

    authStarted = extras.getBoolean(EXTRA_AUTH_STARTED, false)
    brand = extras.getSerializableBundleCompat(EXTRA_BRAND, CdsBrand::class.java)
    oauthFields = extras.getSerializableBundleCompat(EXTRA_OAUTH_FIELDS, OAuthFields::class.java)
  }

  companion object {
    private fun createBaseIntent(context: Context) =
      Intent(context, IdkAuthActivity::class.java)

    fun createAuthIntent(context: Context, input: AuthInput) =
      createBaseIntent(context)
        .putExtra(EXTRA_BRAND, input.brand)
        .putExtra(EXTRA_OAUTH_FIELDS, input.oauthFields)

    fun createRedirectIntent(context: Context, responseUri: Uri?) =
      createBaseIntent(context).apply {
        data = responseUri
        // SINGLE_TOP together with CLEAR_TOP brings the running instance to the front and delivers
        // this intent to its onNewIntent instead of creating a new instance.
        flags =
          Intent.FLAG_ACTIVITY_SINGLE_TOP or
            Intent.FLAG_ACTIVITY_CLEAR_TOP
      }

    private const val EXTRA_BRAND = "extra_brand"
    private const val EXTRA_OAUTH_FIELDS = "extra_oauth_fields"
    private const val EXTRA_AUTH_STARTED = "extra_auth_started"
  }
}
