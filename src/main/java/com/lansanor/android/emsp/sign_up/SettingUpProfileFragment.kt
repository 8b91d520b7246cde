/*
 * Runs a sign-up profile screen with first and last name fields, a subscription/country field, a
 * terms checkbox with an HTML terms text, and a continue button. User edits, taps and link clicks
 * go to ProfileFormViewModel setters and actions. The view model's flows are collected back into
 * field text, error states, visibility and navigation. Because text from the view model is written
 * into the same edit texts whose change listeners call back into the view model, each name
 * collector compares before writing. onViewCreated wires the listeners first, then the collectors,
 * then a back-press callback.
 */
package com.lansanor.android.emsp.sign_up

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.CompoundButton
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.common.R
import com.lansanor.android.emsp.common.databinding.FragmentSettingUpProfileBinding
import com.lansanor.android.emsp.country_selection.SelectionMode
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseChargerFragment
import unnamed.FeatureFlags
import unnamed.Logger
import unnamed.ProfileFormViewModel
import unnamed.addChangeListener
import unnamed.clearError
import unnamed.collectIn
import unnamed.isDisabledAppearance
import unnamed.isEnabledAppearance
import unnamed.setPrimaryTextColor
import unnamed.setSecondaryTextColor
import unnamed.showError
import unnamed.viewBinding

class SettingUpProfileFragment : BaseChargerFragment(R.layout.fragment_setting_up_profile) {

    private val binding by viewBinding(FragmentSettingUpProfileBinding::bind)
    private val viewModel: ProfileFormViewModel by viewModel()

    /**
     * Lazy, so findNavController is only looked up on the first navigation, once the fragment is
     * attached to its navigation host.
     */
    private val navController: NavController by lazy { findNavController() }

    /**
     * Resolved from the Koin scope as soon as the fragment is constructed, not when the view is
     * created.
     */
    @OptIn(KoinInternalApi::class)
    private val analytics: FeatureFlags = getKoinScope().get()

    /**
     * Each collectIn ties one view model flow to this fragment and turns its values into a view
     * update or a navigation.
     */
    private fun observeViewModel(viewModel: ProfileFormViewModel) {
        with(viewModel) {
            collectIn(this@SettingUpProfileFragment, viewModel.navigateNext) {
                navController.navigate(
                    SignUpNavigationDirections.toDefaultScreen()
                )
            }

            collectIn(this@SettingUpProfileFragment, viewModel.showSnackbar) {
                showInfoDialog()
            }

            collectIn(this@SettingUpProfileFragment, viewModel.emailError) { link ->
                navController.navigate(
                    SignUpNavigationDirections.toWebViewer(link)
                )
            }

            // Writing the text fires the change listener, which calls setFirstName and may re-emit
            // the name; skipping equal text stops that cycle and keeps the user's current edit
            // untouched.
            collectIn(this@SettingUpProfileFragment, viewModel.firstName) { firstName ->
                if (firstName != binding.firstNameEditText.text.toString()) {
                    binding.firstNameEditText.setText(firstName)
                }
            }

            // A true value puts the "first name required" error on the layout; false clears it.
            collectIn(this@SettingUpProfileFragment, viewModel.isFirstNameValid) {
                if (it) {
                    binding.firstNameTextInputLayout.showError(
                        getString(
                            R.string.error_field_required,
                            getString(R.string.first_name)
                        )
                    )
                } else {
                    binding.firstNameTextInputLayout.clearError()
                }
            }

            collectIn(this@SettingUpProfileFragment, viewModel.lastName) { lastName ->
                if (lastName != binding.lastNameEditText.text.toString()) {
                    binding.lastNameEditText.setText(lastName)
                }
            }

            collectIn(this@SettingUpProfileFragment, viewModel.isLastNameValid) {
                if (it) {
                    binding.lastNameTextInputLayout.showError(
                        getString(
                            R.string.error_field_required,
                            getString(R.string.last_name)
                        )
                    )
                } else {
                    binding.lastNameTextInputLayout.clearError()
                }
            }

            // The terms text and checkbox are shown only while isFormValid is true and are hidden
            // again when it turns false.
            collectIn(this@SettingUpProfileFragment, viewModel.isFormValid) { isFormValid ->
                binding.termsHtmlTextView.isVisible = isFormValid
                binding.acceptTermsCheckBox.isVisible = isFormValid
            }

            // CompoundButton only calls its listener when the checked state really changes, so
            // echoing the same value back does not call setTermsAccepted again.
            collectIn(this@SettingUpProfileFragment, viewModel.isTermsAccepted) { isTermsAccepted ->
                binding.acceptTermsCheckBox.isChecked = isTermsAccepted
            }

            // Only the look changes here: true gives the enabled appearance with secondary text
            // color, false the disabled appearance with primary color; isEnabled is not touched.
            collectIn(this@SettingUpProfileFragment, viewModel.isNewsletterAccepted) { isChecked ->
                if (isChecked) {
                    binding.acceptTermsCheckBox.isEnabledAppearance()
                    binding.termsHtmlTextView.setSecondaryTextColor()
                } else {
                    binding.acceptTermsCheckBox.isDisabledAppearance()
                    binding.termsHtmlTextView.setPrimaryTextColor()
                }
            }

            // The continue button follows only isSubmitEnabled.
            collectIn(this@SettingUpProfileFragment, viewModel.isSubmitEnabled) { isFirstNameValid ->
                binding.continueButton.isEnabled = isFirstNameValid
            }
        }
    }

    private fun observeCountry(viewModel: ProfileFormViewModel) {
        with(viewModel) {
            // Whatever errorMessage emits becomes the subscription field's text.
            collectIn(this@SettingUpProfileFragment, viewModel.errorMessage) { country ->
                binding.subscriptionEditText.setText(country)
            }
            // A true value from isEmailValid shows the "country required" error on the country
            // layout; false clears it.
            collectIn(this@SettingUpProfileFragment, viewModel.isEmailValid) { isLoading ->
                if (isLoading) {
                    binding.countryTextInputLayout.showError(
                        getString(
                            R.string.error_field_required,
                            getString(R.string.country)
                        )
                    )
                } else {
                    binding.countryTextInputLayout.clearError()
                }
            }
            // The country field is enabled only while the loaded profile has no country.
            collectIn(this@SettingUpProfileFragment, viewModel.isLoading) { isSubmitEnabled ->
                binding.countryTextInputLayout.isEnabled =
                    isSubmitEnabled
            }
        }
    }

    /**
     * Opens country selection in Subscription mode; the chosen value comes back only through the
     * view model's errorMessage flow.
     */
    private fun onSubscriptionClick(view: View) {
        navController.navigate(
            SignUpNavigationDirections.toCountrySelection(
                SelectionMode.Subscription
            )
        )
    }

    /**
     * Shown for each showSnackbar emission as an error dialog destination built from three string
     * resources.
     */
    private fun showInfoDialog() {
        navController.navigate(
            SignUpNavigationDirections.toErrorDialog(
                getString(R.string.error_dialog_title),
                getString(R.string.error_dialog_message),
                requireContext().getString(R.string.error_dialog_button)
            )
        )
    }

    /**
     * A TERMS link resets the form, a PRIVACY link submits it, and any other tag, null included,
     * is logged with a fresh Throwable so the log carries a stack trace.
     */
    private fun onLinkClick(tag: HtmlTextView.Tag?) {
        when (tag) {
            HtmlTextView.Tag.TERMS -> viewModel.resetForm()
            HtmlTextView.Tag.PRIVACY -> viewModel.submitForm()
            else -> Logger.error(this, "Unexpected link clicked", Throwable())
        }
    }

    /**
     * Tapping continue only clears the view model's errors.
     */
    private fun onContinueClick(view: View) {
        viewModel.clearErrors()
    }

    private fun onTermsCheckedChange(button: CompoundButton, isChecked: Boolean) {
        viewModel.setTermsAccepted(isChecked)
    }

    private fun onFirstNameChanged(text: Editable?) {
        viewModel.setFirstName(text.toString())
    }

    private fun onLastNameChanged(text: Editable?) {
        viewModel.setLastName(text.toString())
    }

    /**
     * Every user action on the form goes through these listeners into the view model; the HTML is
     * set before the link listener is attached.
     */
    private fun bindListeners() {
        binding.subscriptionEditText.setOnClickListener(::onSubscriptionClick)
        binding.termsHtmlTextView.setHtml(R.string.terms_and_privacy_html)
        binding.termsHtmlTextView.setOnLinkClickListener(::onLinkClick)
        binding.continueButton.setOnClickListener(::onContinueClick)
        binding.acceptTermsCheckBox.setOnCheckedChangeListener(::onTermsCheckedChange)
        binding.firstNameEditText.addChangeListener(::onFirstNameChanged)
        binding.lastNameEditText.addChangeListener(::onLastNameChanged)
    }

    /**
     * Listeners are bound before the collectors, so the first name values written by the
     * collectors pass through the equality guard instead of looping.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        observeViewModel(viewModel)
        observeCountry(viewModel)

        // Back press closes the whole activity
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            requireActivity().finish()
        }
    }
}
