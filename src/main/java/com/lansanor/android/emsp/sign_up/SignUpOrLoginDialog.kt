/*
 * Shows a dialog that invites the user to sign up or to log in, and routes each choice to a
 * destination in the login navigation graph. The positive button sends the user to login with the
 * sign-up option shown, or straight to sign-up, depending on the current value of
 * stateHolder.provider. A link inside the HTML text leads to login, and the negative button closes
 * the dialog. Both navigations pass shouldPopStack = true and first send an analytics event naming
 * this dialog as the source screen. The navigation arguments supply the description text, and the
 * injected AppConfig's build info decides whether the disclaimer is shown.
 */
package com.lansanor.android.emsp.sign_up

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.common.R
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import org.koin.android.ext.android.inject
import unnamed.AnalyticsEvents
import unnamed.AnalyticsSource
import unnamed.AnalyticsTracker
import unnamed.AppConfig
import unnamed.BaseDialogFragment
import unnamed.DialogSignUpOrLoginBinding
import unnamed.LayoutIds2
import unnamed.LoadState3
import unnamed.Logger2
import unnamed.ProviderHolder
import unnamed.SignUpOrLoginDialogArgs
import unnamed.navigateSafely
import unnamed.withPrimaryValue
import unnamed.withSecondaryValue

class SignUpOrLoginDialog : BaseDialogFragment(LayoutIds2.dialog_sign_up_or_login) {
    /**
     * Navigation arguments for this dialog; bindViews reads only descriptionText from them.
     */
    private val signUpViewModel by navArgs<SignUpOrLoginDialogArgs>()
    private val sessionStore by inject<AppConfig>()
    private val stateHolder by inject<ProviderHolder>()

    private fun setupDisclaimer(binding: DialogSignUpOrLoginBinding) {
        binding.linkTextView.setHtml(R.string.sign_in_link_text)
        // The HTML string defines the tagged links. Only the SIGN_IN tag navigates. Any other tag
        // is logged as an error with a new Throwable to capture the stack, and nothing else
        // happens.
        binding.linkTextView.setOnLinkClickListener { tag ->
            when (tag) {
                HtmlTextView.Tag.SIGN_IN -> {
                    AnalyticsTracker.dispatchEvent(AnalyticsEvents.signInStarted.withPrimaryValue(AnalyticsSource.Screen.PUBLIC_CHARGING_SIGN_IN_DIALOG))
                    navigateSafely(findNavController(), LoginNavigationDirections.toLogin(), shouldPopStack = true)
                }

                else -> Logger2.logError(this, "Unknown link detected: $tag", Throwable())
            }
        }
    }

    private fun setupSignInButton(binding: DialogSignUpOrLoginBinding) {
        binding.buttons.positiveButton.text = getString(R.string.sign_up_button_text)
        binding.buttons.positiveButton.setOnClickListener {
            AnalyticsTracker.dispatchEvent(AnalyticsEvents.registrationStarted.withSecondaryValue(AnalyticsSource.Screen.PUBLIC_CHARGING_SIGN_IN_DIALOG))
            // The result is assigned to a value, so the when must cover every LoadState3 case. For
            // example, Closed opens login with showSignUp = true, and Open goes straight to
            // sign-up.
            val direction = when (stateHolder.provider) {
                LoadState3.Closed -> LoginNavigationDirections.toLogin(showSignUp = true)
                LoadState3.Open -> LoginNavigationDirections.toSignUp()
            }
            navigateSafely(findNavController(), direction, shouldPopStack = true)
        }
    }

    private fun DialogSignUpOrLoginBinding.bindViews() {
        setupSignInButton(this)
        setupDisclaimer(this)
        // Tapping the negative button only dismisses the dialog, with no navigation and no
        // analytics event.
        buttons.negativeButton.setOnClickListener { dismiss() }
        buttons.negativeButton.isVisible = true
        descriptionTextView.text = signUpViewModel.descriptionText
        // The disclaimer's visibility is decided once, when the view is bound, from the build
        // info.
        disclaimerTextView.isVisible = sessionStore.buildInfo.isDisclaimerVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout was already inflated from the id passed to the base class, so the binding
        // wraps the existing view and does not inflate it again.
        val binding = DialogSignUpOrLoginBinding.bind(view)
        binding.bindViews()
    }
}
