/*
 * Screen where a voucher code is typed and submitted: text changes and submit clicks go to
 * OtpViewModel, whose streams drive the screen in return. One stream shows an invalid-code error
 * with a contact-support text, another clears it, another shows a success banner and leaves the
 * screen, and another opens the error dialog built with ErrorDialogArgs. Support links, both the
 * inline one and any html_tag_click result carrying the SUPPORT tag, open the support deep link.
 * Views and subscriptions are wired in onViewCreated, once the layout view exists for the binding.
 */
package com.lansanor.android.emsp.profile.vouchers

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import com.lansanor.android.emsp.view.notification.banner.showBanner
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.FragmentRedeemVoucherBinding
import unnamed.OtpViewModel
import unnamed.R
import unnamed.addChangeListener
import unnamed.buildDeepLink
import unnamed.clearError
import unnamed.bindLoading
import unnamed.collectOnLifecycle
import unnamed.navigateFromFragment
import unnamed.setFragmentResultListener
import unnamed.setupToolbarMenu
import androidx.navigation.ui.setupWithNavController
import unnamed.showError
import unnamed.viewBinding

class RedeemVoucherFragment : Fragment(R.layout.fragment_redeem_voucher) {
    private val viewModel: OtpViewModel by viewModel()

    private val binding by viewBinding(FragmentRedeemVoucherBinding::bind)

    private fun observeViewModel(viewModel: OtpViewModel) {
        bindLoading(viewModel.observeLoading(), binding.loadingView)
        // The submit button's enabled state follows the view model's canSubmit stream.
        collectOnLifecycle(viewModel.observeCanSubmit()) { enabled ->
            binding.submitButton.isEnabled = enabled
        }
        // Each emission here marks the entered code as invalid.
        collectOnLifecycle(viewModel.observeNavigateNext()) {
            showCodeError()
        }
        collectOnLifecycle(viewModel.observeNavigateBack()) {
            hideCodeError()
        }
        // Each emission here shows the redeem-success banner and pops this screen.
        collectOnLifecycle(viewModel.observeShowError()) {
            showBanner(
                content = ElliBannerView.Content.create(R.string.redeem_voucher_success)
            )
            findNavController().navigateUp()
        }
        // Opens the error dialog with the support HTML as second description, tagged SUPPORT, the
        // one tag onHtmlTagClick acts on.
        collectOnLifecycle(viewModel.observeClose()) {
            val title = getString(R.string.error_dialog_title)
            val description = ""
            val button = getString(R.string.error_dialog_button)
            val secondDescriptionHtml: String =
                getString(R.string.redeem_voucher_error_support_html)

            navigateFromFragment(
                directions = ErrorDialogArgs.create(
                    titleText = title,
                    descriptionText = description,
                    buttonText = button,
                    secondDescriptionHtml = secondDescriptionHtml,
                    htmlTag = HtmlTextView.Tag.SUPPORT
                )
            )
        }
    }

    /**
     * Reverses showCodeError: clears the field error and hides the support text together.
     */
    private fun hideCodeError() {
        binding.enterCode.clearError()
        binding.errorContactSupportTextView.visibility = View.GONE
    }

    private fun showCodeError() {
        binding.enterCode.showError(getString(R.string.redeem_voucher_invalid_code))
        binding.errorContactSupportTextView.visibility = View.VISIBLE
    }

    private fun setupViews(views: FragmentRedeemVoucherBinding) {
        views.toolbar.setupWithNavController(
            navController = findNavController()
        )
        views.toolbar.setupToolbarMenu()
        views.enterCodeText
            .addChangeListener { editable ->
                onCodeChanged(editable)
            }
        views.submitButton.setOnClickListener { view ->
            onSubmitClicked(view)
        }
        views.errorContactSupportTextView.setHtml(R.string.redeem_voucher_contact_support_html)
        views.errorContactSupportTextView.setOnLinkClickListener { tag ->
            onLinkClicked(tag)
        }
        // Results posted under html_tag_click are routed to onHtmlTagClick, which reads the
        // html_tag entry.
        setFragmentResultListener("html_tag_click") { requestKey, bundle ->
            onHtmlTagClick(requestKey, bundle)
        }
    }

    private fun onCodeChanged(editable: Editable?) {
        viewModel.onCodeEntered(editable.toString())
    }

    private fun onSubmitClicked(view: View) {
        viewModel.onSubmit()
    }

    /**
     * The tag is not inspected; every link in the inline support text opens the support deep link.
     */
    private fun onLinkClicked(tag: HtmlTextView.Tag) {
        findNavController().navigate(
            requireContext().buildDeepLink(R.string.support_deep_link)
        )
    }

    private fun onHtmlTagClick(requestKey: String, bundle: Bundle) {
        // A result without an html_tag entry is ignored.
        val tag = bundle.getSerializable("html_tag") ?: return
        // Only the support tag leads anywhere from this screen
        when (tag) {
            HtmlTextView.Tag.SUPPORT -> {
                findNavController().navigate(
                    requireContext().buildDeepLink(R.string.support_deep_link)
                )
            }
        }
    }

    /**
     * Views are set up before the view model streams are collected.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews(binding)
        observeViewModel(viewModel)
    }
}
