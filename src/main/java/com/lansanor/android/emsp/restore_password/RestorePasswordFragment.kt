/*
 * Screen where the user asks for a password reset email. onViewCreated sets up the toolbar and
 * submit button, starts observing the view model, and then clears the stored email. A button tap
 * validates the email field locally and passes only a well-formed address to the view model. The
 * view model's flows then drive the progress indicator and refill the field. They also trigger
 * either a success dialog or an error dialog through navigation.
 */
package com.lansanor.android.emsp.restore_password

import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.common.R
import com.lansanor.android.emsp.common.databinding.FragmentRestorePasswordBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseChargerFragment
import unnamed.EmailEntryViewModel
import unnamed.clearError
import unnamed.collectOnLifecycle
import unnamed.getCurrentLocale
import unnamed.navigateFromFragment
import androidx.navigation.ui.setupWithNavController
import unnamed.showError
import unnamed.viewBinding

internal class RestorePasswordFragment : BaseChargerFragment(R.layout.fragment_restore_password) {

    private val binding by viewBinding(FragmentRestorePasswordBinding::bind)

    private val viewModel: EmailEntryViewModel by viewModel()

    private fun observeViewModel(viewModel: EmailEntryViewModel) {
        collectOnLifecycle(viewModel.isSubmittingFlow) { isSubmitting ->
            binding.progress.isVisible = isSubmitting
        }

        // Each emission overwrites the field's text, including anything the user has typed.
        collectOnLifecycle(viewModel.emailFlow) { email ->
            binding.emailEditText.setText(email)
        }

        // A dismiss event leads to the success dialog rather than closing this screen.
        collectOnLifecycle(viewModel.dismissEvents) {
            showSuccessDialog()
        }

        // A submit event is shown as the reset error alert, with all optional dialog settings left
        // at their defaults.
        collectOnLifecycle(viewModel.submitEvents) {
            navigateFromFragment(
                AlertDialogArgs.create(
                    titleText = resources.getString(R.string.reset_password_title_action),
                    descriptionText = resources.getString(R.string.error_while_reseting_password),
                    buttonText = resources.getString(R.string.got_it)
                )
            )
        }
    }

    private fun setupToolbar(binding: FragmentRestorePasswordBinding) {
        with(binding) {
            toolbar.setupWithNavController(findNavController())
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)

            with(buttonLayout) {
                button.text = getString(R.string.reset_password_button_text)
                button.setOnClickListener {
                    // Invalid input stops here with an inline error, and the view model is not
                    // called.
                    if (validateEmail()) {
                        viewModel.setEmail(emailEditText.text.toString())
                    }
                }
            }
        }
    }

    private fun validateEmail(): Boolean {
        // Clears any earlier error first, so a corrected entry doesn't keep a stale message.
        binding.emailTextInputLayout.clearError()

        var isValid = false

        val email = binding.emailEditText.text.toString()
        // Empty input gets a message built from the field's hint, lowercased in the current
        // locale; for example, a hint of "Email" appears as "email".
        if (email.isEmpty()) {
            binding.emailTextInputLayout.showError(
                getString(
                    R.string.enter_this_fields_value,
                    binding.emailTextInputLayout.hint.toString().lowercase(requireContext().getCurrentLocale())
                )
            )
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // Non-empty text that fails Android's EMAIL_ADDRESS pattern gets the format error
            // instead.
            binding.emailTextInputLayout.showError(getString(R.string.etemailform))
        } else {
            isValid = true
        }

        return isValid
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding)
        observeViewModel(viewModel)
        // Resets the stored email each time the view is created.
        viewModel.clearEmail()
    }

    private fun showSuccessDialog() {
        // Unlike the error dialog, this one also passes secondDescriptionHtml with the
        // didn't-receive-an-email text.
        navigateFromFragment(
            AlertDialogArgs.create(
                titleText = resources.getString(R.string.success_toast),
                descriptionText = getString(R.string.successfully_sent_reset_request),
                buttonText = getString(R.string.got_it),
                secondDescriptionHtml = getString(R.string.didnt_receive_an_email)
            )
        )
    }
}
