/*
 * Drives the change-password screen. It links the toolbar to the navigation controller and sends
 * the old and new password text to the view model on submit. The submit button is enabled only
 * while both fields hold text. Three view-model event flows are collected: an incorrect-password
 * error is shown inline on the old-password field, a generic error appears as an error banner, and
 * success shows a banner and then leaves the screen.
 */
package com.lansanor.android.emsp.profile.change_password

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.common.databinding.FragmentChangePasswordBinding
import com.lansanor.android.emsp.view.notification.banner.BannerDuration
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import com.lansanor.android.emsp.view.notification.banner.showBanner
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ActionIds
import unnamed.BaseChargerFragment
import unnamed.DrawableResources
import unnamed.LayoutIds2
import unnamed.ChangePasswordSource
import com.lansanor.android.emsp.common.R
import unnamed.UiText
import unnamed.addChangeListener
import unnamed.clearError
import unnamed.collectFlow
import unnamed.navigateIfNotCurrent
import unnamed.setupToolbarMenu
import androidx.navigation.ui.setupWithNavController
import unnamed.showError
import unnamed.toSpanned
import unnamed.viewBinding

class ChangePasswordFragment : BaseChargerFragment(LayoutIds2.fragmentChangePassword) {

    private val binding by viewBinding(FragmentChangePasswordBinding::bind)
    /**
     * The view model is obtained through Koin's viewModel delegate and typed as
     * ChangePasswordSource.
     */
    private val viewModel: ChangePasswordSource by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding.toolbar
        toolbar.setupWithNavController(findNavController())
        toolbar.setNavigationIcon(DrawableResources.navigationIcon)
        toolbar.setupToolbarMenu()

        binding.submitButton.setOnClickListener {
            // Both fields are read as plain strings at click time; no checks run here beyond the
            // button's enabled state.
            viewModel.changePassword(
                binding.oldPasswordEditText.text.toString(),
                binding.newPasswordEditText.text.toString()
            )
        }

        // Both fields share one listener, so an edit to either field re-runs the same enable
        // check.
        binding.oldPasswordEditText.addChangeListener { updateSubmitEnabled() }
        binding.newPasswordEditText.addChangeListener { updateSubmitEnabled() }

        binding.linkText.text = getString(R.string.change_password_link).toSpanned()
        binding.linkText.setOnClickListener {
            navigateIfNotCurrent(ActionIds.actionGlobalWebViewFragment)
        }

        observeEvents(viewModel)
    }

    private fun updateSubmitEnabled() {
        // Any edit clears the old-password error, so an earlier incorrect-password message
        // disappears once the user retypes.
        binding.oldPasswordInputLayout.clearError()
        // Both fields must be non-empty: old "" with new "abc" gives false, and old "x" with new
        // "abc" gives true.
        binding.submitButton.isEnabled =
            !binding.newPasswordEditText.text.isNullOrEmpty() && !binding.oldPasswordEditText.text.isNullOrEmpty()
    }

    private fun observeEvents(viewModel: ChangePasswordSource) {
        collectFlow(viewModel.incorrectPasswordEventFlow) {
            // The event value is a string resource id, resolved with getString before it is shown
            // on the field.
            binding.oldPasswordInputLayout.showError(getString(it))
        }
        // Each generic-error id becomes an error-severity banner with medium duration and the
        // error icon.
        collectFlow(viewModel.genericErrorEventFlow) { messageRes ->
            showBanner(
                ElliBannerView.Content(
                    ElliBannerView.Severity.Error,
                    UiText.ResourceLabel(messageRes),
                    BannerDuration.MediumDuration,
                    DrawableResources.iconError
                )
            )
        }
        collectFlow(viewModel.successEventFlow) {
            showBanner(
                ElliBannerView.Content.create(R.string.change_password_success)
            )

            // The success banner is requested first, then the screen is popped from the back
            // stack, returning the user to the previous destination.
            findNavController().popBackStack()
        }
    }
}
