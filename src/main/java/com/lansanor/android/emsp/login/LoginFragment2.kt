/*
 * Runs a login screen that checks the email and password fields locally, then passes the
 * credentials to the view model and reacts to its event flows by opening dialogs or toggling a
 * progress indicator. onViewCreated wires up the views first and then starts collecting the flows.
 * Field problems appear inline on the input layouts, while view-model errors and outcomes open
 * dialogs through navigateFromFragment.
 */
package com.lansanor.android.emsp.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.common.R
import com.lansanor.android.emsp.common.databinding.FragmentLoginBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ChargeAndPayViewModel
import unnamed.UiText
import unnamed.clearError
import unnamed.collectFlow
import unnamed.getCurrentLocale
import unnamed.hideKeyboard
import unnamed.isValidEmail
import unnamed.navigateFromFragment
import androidx.navigation.ui.setupWithNavController
import unnamed.showError
import unnamed.toHtml
import unnamed.viewBinding

@Deprecated("")
class LoginFragment2 : Fragment(R.layout.fragment_login) {
    private val binding by viewBinding(FragmentLoginBinding::bind)

    private val viewModel: ChargeAndPayViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setupViews()
        viewModel.collectViewModelFlows()
    }

    private fun FragmentLoginBinding.setupViews() {
        toolbar.setupWithNavController(findNavController())
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        linkTextView.text = "<u>${getString(R.string.login_link_text)}</u>".toHtml(0)
        linkTextView.setOnClickListener { navigateFromFragment(LoginDialogs.timeoutDialog()) }
        loginButton.setOnClickListener {
            // The && short-circuits, so when the email check fails the password check does not run
            // and its previous error stays shown. login is called only when both checks pass.
            if (validateEmail() && validatePassword()) {
                viewModel.login(emailEditText.text.toString(), passwordEditText.text.toString())
                // Hides the keyboard after the request is started so the progress indicator and
                // any later dialog are not covered.
                requireView().hideKeyboard()
            }
        }
    }

    private fun ChargeAndPayViewModel.collectViewModelFlows() {
        collectFlow(accountLockedEvents()) { navigateFromFragment(LoginDialogs.accountLockedDialog()) }
        collectFlow(verifyEmailEvents()) { navigateFromFragment(LoginDialogs.toVerifyEmail()) }
        collectFlow(serverErrorEvents()) { navigateFromFragment(LoginDialogs.serverErrorDialog()) }
        collectFlow(noConnectionEvents()) { navigateFromFragment(LoginDialogs.noConnectionDialog()) }
        collectFlow(errorEvents()) { showError(it) }
        // The progress view is visible only while loading is true, since isGone is the negation.
        collectFlow(loadingState()) { isLoading -> binding.progress.isGone = !isLoading }
    }

    @SuppressLint("DefaultLocale")
    private fun validateEmail(): Boolean {
        // Clears the old error first so that valid input leaves no stale message behind.
        binding.emailTextInputLayout.clearError()
        val emailStr = binding.emailEditText.text.toString()
        var isValid = false
        when {
            // An empty field puts the lowercased hint into the required-field format, so a hint of
            // "Email" is inserted as "email".
            emailStr.isEmpty() -> binding.emailTextInputLayout.showError(
                resources.getString(R.string.field_required_format, binding.emailTextInputLayout.hint.toString().lowercase(java.util.Locale.getDefault())),
            )
            !isValidEmail(emailStr) -> binding.emailTextInputLayout.showError(resources.getString(R.string.invalid_email))
            else -> isValid = true
        }
        return isValid
    }

    private fun validatePassword(): Boolean {
        binding.passwordTextInputLayout.clearError()
        val passwordStr = binding.passwordEditText.text.toString()
        var isValid = false
        when {
            passwordStr.isEmpty() -> binding.passwordTextInputLayout.showError(
                resources.getString(
                    R.string.field_required_format,
                    binding.passwordTextInputLayout.hint.toString().lowercase(requireContext().getCurrentLocale()),
                ),
            )
            // Empty input is caught by the branch above, so this branch rejects lengths 1 to 5.
            // For example, "abc12" fails and "abc123" passes.
            passwordStr.length < 6 -> binding.passwordTextInputLayout.showError(resources.getString(R.string.password_too_short))
            else -> isValid = true
        }

        return isValid
    }

    private fun showError(errorMessage: UiText) {
        // Hides the progress view so it is not left showing behind the error dialog.
        binding.progress.isGone = true
        navigateFromFragment(
            LoginDialogs.showError(
                titleText = getString(R.string.error_title),
                descriptionText = errorMessage.asString(requireContext()),
                buttonText = requireContext().getString(R.string.dialog_cancel),
            ),
        )
    }
}
