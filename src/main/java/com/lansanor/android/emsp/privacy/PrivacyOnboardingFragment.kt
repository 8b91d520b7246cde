/*
 * Shows a privacy consent screen whose texts are loaded from the view model, then records the
 * user's choice. When the view is created, `setupViews` fills in the texts in a lifecycle
 * coroutine and attaches the click handlers. Accept runs `sync` and decline runs `reset`; both
 * then show a banner and pop back. The link handler opens the fetched URL in the web viewer, and
 * manage navigates to the web viewer's default action.
 */
package com.lansanor.android.emsp.privacy

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.common.databinding.FragmentPrivacyOnboardingBinding
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AsyncActions
import unnamed.BaseChargerFragment
import unnamed.BrokenLinkConfig
import unnamed.LayoutIds2
import unnamed.createBanner
import unnamed.debounce
import unnamed.navigateSafely
import unnamed.showBrokenLinkDialog
import unnamed.viewBinding

class PrivacyOnboardingFragment : BaseChargerFragment(LayoutIds2.fragmentPrivacyOnboarding) {

    /**
     * `NONE` skips synchronization, so this must first be read from a single thread; here that
     * happens in click handlers and coroutines on the fragment's scope.
     */
    private val navController by lazy(LazyThreadSafetyMode.NONE) { findNavController() }
    private val viewModel: AsyncActions by viewModel()
    private val viewBinding by viewBinding(FragmentPrivacyOnboardingBinding::bind)

    private fun setupViews(binding: FragmentPrivacyOnboardingBinding) {
        // Handlers below are attached without waiting for this coroutine, so buttons can be
        // clicked before their texts are set.
        lifecycleScope.launch {
            val status = viewModel.fetchStatus()

            binding.description.setHtml(status.html)
            binding.title.setText(getString(status.titleRes))
            binding.acceptButton.setText(getString(status.acceptRes))
            binding.declineButton.setText(getString(status.declineRes))
        }

        binding.description.setOnLinkClickListener(::onLinkClick)
        binding.acceptButton.debounce { onAcceptClick() }
        binding.declineButton.debounce { onDeclineClick() }
        binding.manageButton.debounce { onManageClick() }
    }

    private fun onLinkClick(tag: HtmlTextView.Tag) {
        // Any tag other than `PRIVACY` throws `IllegalStateException`.
        check(tag == HtmlTextView.Tag.PRIVACY) { "Unexpected HTML tag." }

        lifecycleScope.launch {
            val url = viewModel.fetchToken()

            // A null or blank URL shows the missing-link dialog instead of navigating.
            if (!url.isNullOrBlank()) {
                navController.navigateSafely(WebViewerDirections.webViewerAction(url), true)
            } else {
                showBrokenLinkDialog(BrokenLinkConfig.Missing)
            }
        }
    }

    private fun onAcceptClick() {
        lifecycleScope.launch {
            // The banner and pop happen only after `sync` returns; if it throws, the screen stays
            // open.
            viewModel.sync()
            createBanner()
            navController.popBackStack()
        }
    }

    private fun onDeclineClick() {
        lifecycleScope.launch {
            // Same order as accept: `reset` must finish before the banner and pop.
            viewModel.reset()
            createBanner()
            navController.popBackStack()
        }
    }

    private fun onManageClick() {
        navController.navigate(WebViewerDirections.defaultAction())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after `super` so the view exists before the binding is bound to it.
        setupViews(viewBinding)
    }
}
