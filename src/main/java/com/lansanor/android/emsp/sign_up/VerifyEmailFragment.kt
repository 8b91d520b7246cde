/*
 * Drives the email-verification screen by wiring its buttons to an AuthModeViewModel and rendering
 * what that view model's flows emit. Clicks and collectors are set up once the view exists, and
 * each collector updates the screen, shows a banner or navigates away. The fragment's lifecycle
 * callbacks also call into the same view model: onClose on start, clearError on resume, and reset
 * on stop. A back press finishes the whole activity instead of popping the back stack.
 */
package com.lansanor.android.emsp.sign_up

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.common.R
import com.lansanor.android.emsp.common.databinding.FragmentVerifyEmailBinding
import com.lansanor.android.emsp.view.notification.banner.BannerDuration
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import com.lansanor.android.emsp.view.notification.banner.showBanner
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AnalyticsEvents
import unnamed.AnalyticsTracker
import unnamed.AppConfig
import unnamed.AuthModeViewModel
import unnamed.BaseChargerFragment
import unnamed.UiText
import unnamed.VerifyEmailArgs
import unnamed.collectWithLifecycle
import unnamed.linkify
import unnamed.navigateSafely
import unnamed.sendFeedbackEmail
import unnamed.viewBinding

class VerifyEmailFragment : BaseChargerFragment(R.layout.fragment_verify_email) {

    /**
     * Resolved lazily through Koin; every click handler, collector and lifecycle callback below
     * acts on this one instance.
     */
    private val viewModel by viewModel<AuthModeViewModel>()

    /**
     * Only source is read, and it is forwarded as isFromOnboarding when navigating to the
     * confirmed screen.
     */
    private val args: VerifyEmailArgs by navArgs()

    private val binding by viewBinding(FragmentVerifyEmailBinding::bind)

    private val appConfig: AppConfig by inject()

    /**
     * Reached only from the SUPPORT link tag in the description; it passes the build's version
     * name along.
     */
    private fun openSupport() {
        this@VerifyEmailFragment.sendFeedbackEmail(appConfig.buildInfo.versionName)
    }

    /**
     * The callback is bound to the view lifecycle, so it is removed when the view is destroyed.
     */
    private fun registerBackCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
        ) {
            requireActivity().finish()
        }
    }

    private fun bindClickListeners() = with(binding) {
        btnPrimary.setOnClickListener {
            // The launch runs in the view-lifecycle scope, so the job is cancelled with the view;
            // navigation runs after sendEmail returns, and navigation failures are ignored.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.sendEmail(requireContext())
                this@VerifyEmailFragment.findNavController().navigateSafely(
                    directions = VerifyEmailDirections.toStartDestination(),
                    ignoreFailures = true,
                )
            }
        }
        btnSecondary.setOnClickListener {
            viewModel.onFixClicked()
        }
        btnTertiary.setOnClickListener {
            viewModel.clearError()
        }
    }

    private fun observeViewModel(viewModel: AuthModeViewModel) = with(binding) {
        // Each codeFlow value is formatted into the description, parsed as legacy HTML, and that
        // same value is linkified in the link colour; every emission also shows the sent banner.
        viewModel.codeFlow.collectWithLifecycle(this@VerifyEmailFragment) {
            tvDescription.setHtml(
                HtmlCompat.fromHtml(
                    getString(R.string.verifyEmail_description, it),
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                ).linkify(
                    requireContext(),
                    it,
                    R.color.link_text,
                ),
            )
            // Link clicks are matched by tag; any tag other than SUPPORT does nothing.
            tvDescription.setOnLinkClickListener { tag ->
                if (tag == HtmlTextView.Tag.SUPPORT) openSupport()
            }
            showBanner(ElliBannerView.Content.create(R.string.verifyEmail_sentBanner))
        }
        // The event is logged before the navigation to the confirmed screen.
        viewModel.doneFlow.collectWithLifecycle(this@VerifyEmailFragment) {
            AnalyticsTracker.dispatchEvent(AnalyticsEvents.emailConfirmed)
            this@VerifyEmailFragment.findNavController().navigateSafely(
                directions = VerifyEmailDirections.toVerifyEmailConfirmed(
                    isFromOnboarding = args.source
                ),
                ignoreFailures = true,
            )
        }
        // Every emission shows the same medium-duration error banner, and the emitted value itself
        // is unused.
        viewModel.navigationFlow.collectWithLifecycle(this@VerifyEmailFragment) {
            showBanner(
                content = ElliBannerView.Content(
                    severity = ElliBannerView.Severity.Error,
                    message = UiText.ResourceLabel(R.string.verifyEmail_errorBanner),
                    duration = BannerDuration.MediumDuration,
                    icon = R.drawable.ic_error,
                ),
            )
        }
        // The email is inserted into the title, and its occurrence is linkified.
        viewModel.email.collectWithLifecycle(this@VerifyEmailFragment) { email ->
            tvTitle.text = getString(R.string.verifyEmail_title_complete, email)
                .linkify(requireContext(), email, R.color.link_text)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.clearError()
    }

    /**
     * onStart runs before onResume, so onClose is called before clearError each time the screen
     * becomes visible.
     */
    override fun onStart() {
        super.onStart()
        viewModel.onClose()
    }

    override fun onStop() {
        super.onStop()
        viewModel.reset()
    }

    /**
     * Listeners and collectors are attached here because binding and viewLifecycleOwner only exist
     * once the view has been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        observeViewModel(viewModel = viewModel)
        registerBackCallback()
    }
}
