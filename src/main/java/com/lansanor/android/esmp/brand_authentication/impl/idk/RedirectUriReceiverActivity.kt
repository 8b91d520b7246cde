package com.lansanor.android.esmp.brand_authentication.impl.idk

import android.os.Bundle
import unnamed.ActivityContext

/**
 * Receives the authorization redirect and forwards its URI to [IdkAuthActivity].
 */
internal class RedirectUriReceiverActivity : ActivityContext() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    startActivity(IdkAuthActivity.createRedirectIntent(this, intent.data))
    finish()
  }
}
