/*
 * On each resume, launches a coroutine in the fragment's lifecycle scope that asks the view model
 * which flow applies. It maps the PoResult to a deep-link string resource, builds the link from
 * the context and navigates there.
 */
package com.lansanor.android.emsp.startup

import unnamed.buildDeepLink
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.R
import unnamed.CoroutineLauncher
import unnamed.LifecycleScopeHelper
import unnamed.PoRequestNavArgs
import unnamed.PoResult
import org.koin.androidx.viewmodel.ext.android.viewModel

class StartupFragment :
    Fragment(R.layout.fragment_startup) {
  private val viewModel by viewModel<PoRequestNavArgs>()

  private fun navigateToDeeplink() {
    CoroutineLauncher.launch(
        scope = LifecycleScopeHelper.lifecycleScope(this), block = {
      val deepLinkId = when (viewModel.loadPo()) {
        PoResult.PRIVACY_PREFERENCES   -> R.string.deeplink_common_privacy_onboarding
        PoResult.ONBOARDING     -> R.string.deeplink_onboarding
        PoResult.MAP        -> R.string.deeplink_common_map
        PoResult.COMPLETE_PROFILE  -> R.string.deeplink_common_setup_profile
        PoResult.VERIFY_EMAIL -> R.string.deeplink_common_verify_email
      }
      findNavController().navigate(requireContext().buildDeepLink(deepLinkId))
    })
  }

  override fun onResume() {
    super.onResume()
    this.navigateToDeeplink()
  }
}
