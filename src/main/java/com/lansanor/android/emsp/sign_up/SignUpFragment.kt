/*
 * Shows a sign-up form and turns it into a registration request. A submit tap runs the field
 * checks in a fixed order. Each failed check marks its field and sends one analytics event, and
 * the view model is asked to register only when every check passes. The view model's flows drive
 * the form back: they fill the country field, toggle the terms group and the progress indicator,
 * and navigate to a web viewer, an error dialog or email verification. The country field and the
 * accept-terms checkbox respond to taps rather than typing.
 */
package com.lansanor.android.emsp.sign_up

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.country_selection.SelectionMode
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AnalyticsDispatcher
import unnamed.AnalyticsEvents
import unnamed.BaseChargerFragment
import unnamed.CheckBoxStyler
import androidx.core.content.ContextCompat
import unnamed.Logger
import unnamed.RegistrationField
import unnamed.RegistrationFormBinding
import unnamed.RegistrationViewModel
import unnamed.SignUpFragmentArgs
import unnamed.clearError
import unnamed.collectFlow
import unnamed.getCurrentLocale
import unnamed.isValidEmail
import unnamed.navigateSafely
import unnamed.setPrimaryTextColor
import unnamed.setSecondaryTextColor
import androidx.navigation.ui.setupWithNavController
import unnamed.showError
import unnamed.viewBinding
import unnamed.withPersonalInformation

@Deprecated(message = "Replaced with 'Register Fragment' flow")
class SignUpFragment : BaseChargerFragment(R.layout.fragment_sign_up) {
    /**
     * Bound lazily through SignUpFragmentBinder, which wraps the fragment's root view in a
     * RegistrationFormBinding.
     */
    private val binding by viewBinding(SignUpFragmentBinder)
    private val viewModel: RegistrationViewModel by viewModel()
    /**
     * isFromOnboarding from these arguments is passed on to the email verification screen after a
     * successful sign-up.
     */
    private val args: SignUpFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(binding)
        observeViewModel(viewModel)
    }

    private fun observeViewModel(viewModel: RegistrationViewModel) {
        // Under the view model's names: errorMessageFlow is the picked country's name, loadingFlow
        // whether one is picked (its terms show), submitEnabledFlow the running sign-up.
        collectFlow(viewModel.errorMessageFlow) { country ->
            binding.countryEditText.setText(country)
        }
        collectFlow(viewModel.loadingFlow) { isTermsVisible ->
            binding.termsGroup.isVisible = isTermsVisible
        }
        collectFlow(viewModel.submitEnabledFlow) { isLoading ->
            binding.progress.isVisible = isLoading
        }
        // Each emitted email opens the web viewer with that email as its argument.
        collectFlow(viewModel.emailFlow) { email ->
            val action = SignUpNavigationDirectionsWithEmail.toWebViewer(email)
            findNavController().navigateSafely(action, true)
        }
        // The dialog's description comes from resolving the emitted value against the current
        // context, while its title and button are fixed strings.
        collectFlow(viewModel.eventFlow) { state ->
            val action = SignUpNavigationDirectionsWithEmail.toErrorDialog(
                titleText = resources.getString(R.string.sign_up_invalid_email_dialog_title),
                descriptionText = state.resolve(requireContext()),
                buttonText = resources.getString(R.string.error_dialog_ok)
            )
            findNavController().navigateSafely(action, true)
        }
        // On success the user moves on to email verification, and the emitted value itself is not
        // read.
        collectFlow(viewModel.successEvent) {
            val action = SignUpNavigationDirectionsWithEmail.toVerifyEmail(args.isFromOnboarding)
            findNavController().navigateSafely(action, true)
        }
    }

    private fun setupViews(binding: RegistrationFormBinding) {
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.setNavigationIcon(R.drawable.ic_navigation_back)
        binding.termsHtmlTextView.setHtml(R.string.sign_up_display_terms_of_use)
        // Link taps are sent to the view model by tag. Any other tag is only logged, with a fresh
        // Throwable for its stack trace.
        binding.termsHtmlTextView.setOnLinkClickListener { tag ->
            when (tag) {
                HtmlTextView.Tag.TERMS -> viewModel.clearError()
                HtmlTextView.Tag.PRIVACY -> viewModel.navigateBack()
                else -> Logger.log(binding, "Unexpected link clicked", Throwable())
            }
        }
        binding.submitButton.text = getString(R.string.sign_up_create_account_button)
        binding.submitButton.setOnClickListener {
            validateFields()
        }
        // The country field is filled only from the country selection screen, opened in
        // Subscription mode. The picked name comes back through errorMessageFlow.
        binding.countryEditText.setOnClickListener {
            val action = SignUpNavigationDirectionsWithEmail.toCountrySelection(SelectionMode.Subscription)
            findNavController().navigateSafely(action, true)
        }
    }

    /**
     * Restyles the checkbox and the terms text to match the checked state, and ignores its view
     * argument. Only validateTerms wires it up, so toggles made before the first failed terms
     * check leave the styling unchanged.
     */
    private fun onTermsClick(@Suppress("UNUSED_PARAMETER") view: View) {
        if (binding.acceptTermsCheckBox.isChecked) {
            binding.acceptTermsCheckBox.buttonDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.onboarding_a_checkbox_secondary_checked)
            binding.termsHtmlTextView.setPrimaryTextColor()
        } else {
            CheckBoxStyler.applyStyle(binding.acceptTermsCheckBox, requireContext())
            binding.termsHtmlTextView.setSecondaryTextColor()
        }
    }

    /**
     * Because && short-circuits, only the first failing check shows its error and sends its event.
     * For example, a filled first name with an empty last name yields one LAST_NAME event and no
     * register call.
     */
    private fun validateFields() {
        // Stops at the first invalid field
        if (validateFirstName() && validateLastName() && validateEmail() && validatePassword() && validateTerms() && validateCountry()) {
            AnalyticsDispatcher.dispatchEvent(AnalyticsEvents.accountCreationStarted)
            // register takes email, password, first name and last name in that order, which is not
            // the order the checks run in.
            viewModel.register(binding.emailEditText.text.toString(), binding.passwordEditText.text.toString(), binding.firstNameEditText.text.toString(), binding.lastNameEditText.text.toString())
        }
    }

    private fun validateFirstName(): Boolean {
        // Any error from an earlier attempt is cleared first, so the field shows an error only if
        // it fails now.
        binding.firstNameTextInputLayout.clearError()
        var isCompleted = true
        if (binding.firstNameEditText.text.toString().isEmpty()) {
            // The message formats validation_message with the field's hint lowercased in the
            // current locale, so a hint of "First name" is inserted as "first name".
            binding.firstNameTextInputLayout.showError(resources.getString(R.string.validation_message, binding.firstNameTextInputLayout.hint.toString().lowercase(requireContext().getCurrentLocale())))
            isCompleted = false
        }
        if (!isCompleted) {
            AnalyticsDispatcher.dispatchEvent(AnalyticsEvents.personalInformationEnteredInvalid.withPersonalInformation(RegistrationField.FIRST_NAME))
        }
        return isCompleted
    }

    /**
     * Follows the same rule as validateFirstName but reports LAST_NAME.
     */
    private fun validateLastName(): Boolean {
        binding.lastNameTextInputLayout.clearError()
        var isCompleted = true
        if (binding.lastNameEditText.text.toString().isEmpty()) {
            binding.lastNameTextInputLayout.showError(resources.getString(R.string.validation_message, binding.lastNameTextInputLayout.hint.toString().lowercase(requireContext().getCurrentLocale())))
            isCompleted = false
        }
        if (!isCompleted) {
            AnalyticsDispatcher.dispatchEvent(AnalyticsEvents.personalInformationEnteredInvalid.withPersonalInformation(RegistrationField.LAST_NAME))
        }
        return isCompleted
    }

    /**
     * Runs last in the chain. The field stays empty until a country has been picked, and its error
     * uses country_creation_hint with no formatting.
     */
    private fun validateCountry(): Boolean {
        binding.countryTextInputLayout.clearError()
        var isValid = true
        if (binding.countryEditText.text.toString().isEmpty()) {
            binding.countryTextInputLayout.showError(resources.getString(R.string.country_creation_hint))
            isValid = false
        }
        if (!isValid) {
            AnalyticsDispatcher.dispatchEvent(AnalyticsEvents.personalInformationEnteredInvalid.withPersonalInformation(RegistrationField.COUNTRY))
        }
        return isValid
    }

    private fun validateEmail(): Boolean {
        binding.emailTextInputLayout.clearError()

        val emailText = binding.emailEditText.text.toString()
        var isCompleted = true
        // An empty field gets the generic hint-based message. Only non-empty text reaches
        // isValidEmail, and a failure there gets its own invalid_email message.
        if (emailText.isEmpty()) {
            binding.emailTextInputLayout.showError(resources.getString(R.string.validation_message, binding.emailTextInputLayout.hint.toString().lowercase(requireContext().getCurrentLocale())))
            isCompleted = false
        } else if (!isValidEmail(emailText)) {
            binding.emailTextInputLayout.showError(resources.getString(R.string.invalid_email))
            isCompleted = false
        }
        if (!isCompleted) {
            AnalyticsDispatcher.dispatchEvent(AnalyticsEvents.personalInformationEnteredInvalid.withPersonalInformation(RegistrationField.EMAIL))
        }
        return isCompleted
    }

    private fun validatePassword(): Boolean {
        binding.passwordTextInputLayout.clearError()
        val passwordText = binding.passwordEditText.text.toString()
        var isCompleted = true
        if (passwordText.isEmpty()) {
            binding.passwordTextInputLayout.showError(resources.getString(R.string.validation_message, binding.passwordTextInputLayout.hint.toString().lowercase(requireContext().getCurrentLocale())))
            isCompleted = false
        } else if (passwordText.length < REQUIRED_PASSWORD_LENGTH) {
            binding.passwordTextInputLayout.showError(resources.getString(R.string.sign_up_password_too_short, binding.passwordTextInputLayout.hint.toString().lowercase(requireContext().getCurrentLocale())))
            isCompleted = false
        }
        if (!isCompleted) {
            AnalyticsDispatcher.dispatchEvent(AnalyticsEvents.personalInformationEnteredInvalid.withPersonalInformation(RegistrationField.PASSWORD))
        }
        return isCompleted
    }

    /**
     * Unlike the other checks, this one clears no error. On failure it restyles the checkbox and
     * the terms text and replaces the checkbox click listener with onTermsClick, so later toggles
     * update the styling.
     */
    private fun validateTerms(): Boolean {
        var isAccepted = true
        if (!binding.acceptTermsCheckBox.isChecked) {
            CheckBoxStyler.applyStyle(binding.acceptTermsCheckBox, requireContext())
            binding.termsHtmlTextView.setSecondaryTextColor()
            binding.acceptTermsCheckBox.setOnClickListener {
                onTermsClick(it)
            }
            isAccepted = false
        }
        if (!isAccepted) {
            AnalyticsDispatcher.dispatchEvent(AnalyticsEvents.personalInformationEnteredInvalid.withPersonalInformation(RegistrationField.TERMS_CHECKBOX))
        }
        return isAccepted
    }

    companion object {
        /**
         * Minimum password length in characters for validatePassword. The comparison is strict
         * less-than, so exactly 6 characters passes.
         */
        const val REQUIRED_PASSWORD_LENGTH = 6
    }
}
