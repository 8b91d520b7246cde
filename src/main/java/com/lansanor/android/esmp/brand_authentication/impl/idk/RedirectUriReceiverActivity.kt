package com.lansanor.android.esmp.brand_authentication.impl.idk

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Receives the authorization redirect and forwards its URI to [IdkAuthActivity].
 */
internal class RedirectUriReceiverActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    startActivity(IdkAuthActivity.createRedirectIntent(this, intent.data))
    finish()
  }
}
