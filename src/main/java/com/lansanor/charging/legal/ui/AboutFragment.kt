/*
 * Builds the About screen of the legal section. It shows the app version, opens the subscription
 * sheet, the terms flow and the open-source licenses screen, and turns view-model flows into
 * progress, web content and navigation. onViewCreated binds the views first, then starts
 * collecting the view-model state, and only then calls onStart. Outside production builds, or in
 * debug builds, repeated taps on the version text clear a cache.
 */
package com.lansanor.charging.legal.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lansanor.charging.legal.R
import com.lansanor.charging.legal.ui.databinding.FragmentAboutBinding
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppConfig
import unnamed.BaseChargerFragment
import unnamed.CacheController
import unnamed.FeatureFlags
import unnamed.ObservableViewModel
import unnamed.SubscriptionSheetBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.collectLatest
import androidx.navigation.ui.setupWithNavController
import unnamed.subscriptionFeature
import unnamed.viewBinding

class AboutFragment : BaseChargerFragment(R.layout.fragment_about) {

    /**
     * Counts taps on the version text since the last cache clear. It lives only on this fragment
     * instance, so a recreated fragment starts again from zero.
     */
    private var tapCount = 0
    private val binding by viewBinding(FragmentAboutBinding::bind)
    private val viewModel: ObservableViewModel by viewModel()

    /**
     * Koin's get() resolves this when the fragment is constructed, while the two inject() fields
     * below resolve lazily on first use.
     */
    private val subscriptionManager: FeatureFlags = get()
    private val consent: AppConfig by inject()
    private val cacheController: CacheController by inject()

    private fun FragmentAboutBinding.bindViews() {
        toolbar.apply {
            setupWithNavController(findNavController())
            setNavigationIcon(com.lansanor.utils.R.drawable.ic_arrow_back)
        }
        versionText.text = buildVersionText()
        subscriptionButton.setOnClickListener { onSubscriptionClick(it) }
        termsButton.setOnClickListener { onTermsClick(it) }
        licensesButton.setOnClickListener { onLicensesClick(it) }

        // The tap counter is only wired when the build is not production or is debug. In a
        // production non-debug build the version text has no click listener.
        if (!consent.buildInfo.isProductionEnv || consent.buildInfo.isDebugEnv) {
            setupTapCounter()
        }
    }

    /**
     * The sheet needs both the remote feature flag and the subscription_enabled resource to be
     * true. If either is false, the click falls back to viewModel.onRefresh().
     */
    private fun onSubscriptionClick(it: View?) =
        if (subscriptionManager.isFeatureEnabled(subscriptionFeature()) &&
            resources.getBoolean(R.bool.subscription_enabled)
        ) {
            showSubscriptionSheet()
        } else {
            viewModel.onRefresh()
        }

    private fun onTermsClick(it: View?) {
        viewModel.onRetry()
    }

    private fun onLicensesClick(it: View?) {
        startActivity(Intent(requireContext(), OssLicensesMenuActivity::class.java))
        OssLicensesMenuActivity.setActivityTitle(getString(R.string.licenses))
    }

    private fun collectState(state: ObservableViewModel) {
        // Each flow goes to the collectLatest helper. Emissions toggle the progress bar, load a
        // URL into the web view, or navigate to a web-view screen or an alert dialog built from
        // string resources.
        collectLatest(state.loadingFlow) { isLoading ->
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        collectLatest(state.subtitleFlow) { webUrl -> binding.webView.loadUrl(webUrl) }
        collectLatest(state.titleFlow) { screen ->
            findNavController().navigate(LegalScreens.createWebView(screen))
        }
        collectLatest(state.closeFlow) {
            findNavController().navigate(LegalScreens.createAlertDialog(
                resources.getString(R.string.about_alert_title),
                getString(R.string.about_alert_message),
                resources.getString(R.string.about_alert_ok)))
        }
    }

    private fun setupTapCounter() {
        binding.versionText.setOnClickListener { onVersionTap(it) }
    }

    // More than three taps on the version text clear the cache
    private fun onVersionTap(it: View?) {
        tapCount += 1
        // Example: taps one to three only raise the count, the fourth clears the cache and resets
        // it to 0, and the eighth clears it again.
        if (tapCount > 3) {
            tapCount = 0
            cacheController.getCache().clear()
        }
    }

    private fun buildVersionText(): String =
        "${resources.getString(R.string.version)} ${consent.buildInfo.version}"

    private fun showSubscriptionSheet() {
        val sheet = SubscriptionSheetBinding.inflate(layoutInflater, null, false)
        val bottom = BottomSheetDialog(requireContext()).apply {
            setContentView(sheet.root)
            show()
        }

        sheet.subscribeButton.setOnClickListener { viewModel.onRefresh(); bottom.dismiss() }

        // The job runs in the view lifecycle scope. It keeps updating the sheet's text visibility
        // until the view is destroyed or the dismiss listener below cancels it.
        val featureJob = viewLifecycleOwner.lifecycleScope.launch {
            subscriptionManager.observeFeature(subscriptionFeature()).collectLatest { isSubscribed ->
                sheet.subscriptionTextView.visibility =
                    if (isSubscribed && resources.getBoolean(R.bool.subscription_enabled))
                        View.VISIBLE else View.GONE
            }
        }
        // Every button path ends in bottom.dismiss(), so each one also cancels the feature
        // collection.
        bottom.setOnDismissListener { featureJob.cancel() }
        sheet.subscriptionTextView.setOnClickListener { viewModel.onDismiss(); bottom.dismiss() }
        sheet.closeButton.setOnClickListener { bottom.dismiss() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bindViews()
        // The collectors are registered before onStart() is called, so they are already in place
        // when it runs.
        with(viewModel) {
            collectState(this)
            onStart()
        }
    }
}
