/*
 * Runs the login screen: when the view is created, it asks the LoginInteractor for an auth state.
 * It then either starts browser sign-in or sign-up with the returned provider and locale, or
 * embeds a LoginFragment2 instead. After browser authentication, the credentials go back to the
 * interactor, whose LoginNavEvent picks a navigation target or an error dialog. Failures other
 * than cancellation are shown through the same error dialog and logged.
 */
package com.lansanor.android.emsp.login

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.auth0.android.authentication.AuthenticationException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppIds
import unnamed.AppLayouts
import unnamed.AppStrings
import unnamed.BaseChargerFragment
import unnamed.BrowserLoginProvider
import unnamed.LoginFragmentArgs
import unnamed.UiText
import unnamed.logError
import unnamed.loginWithLocale
import unnamed.signupWithLocale
import unnamed.toErrorDescription

class LoginFragment : BaseChargerFragment(AppLayouts.fragment_login) {

    /**
     * Navigation arguments; only showSignUp is read, and it chooses sign-up over login.
     */
    private val loginViewModelDelegate: LoginFragmentArgs by navArgs<LoginFragmentArgs>()

    /**
     * An unsynchronized lazy, reached only from code launched in the view's lifecycle scope.
     */
    private val navControllerDelegate by lazy(LazyThreadSafetyMode.NONE) { findNavController() }

    private val authViewModelDelegate: LoginInteractor by viewModel<LoginInteractor>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so destroying the view cancels the pending auth work.
        viewLifecycleOwner.lifecycleScope.launch {
            when (val loginState = authViewModelDelegate.createAuthLogin()) {
                is AuthState.AuthLogin ->
                    authenticate(loginState.provider, loginState.locale)
                AuthState.Idle -> {
                    showEmbeddedFragment()
                }
            }
        }
    }

    private suspend fun authenticate(
        loginProvider: BrowserLoginProvider,
        locale: String,
    ) {
        try {
            // Any exception thrown here, including a user cancel, lands in the catch below.
            val credentials = if (loginViewModelDelegate.showSignUp) {
                loginProvider.signupWithLocale(requireContext(), locale)
            } else {
                loginProvider.loginWithLocale(requireContext(), locale)
            }
            // Retry opens the server error dialog, NavigateToError shows its message, Done goes to
            // email verification, and Back opens the account-locked dialog.
            authViewModelDelegate.loginWithCredentials(credentials).let { nextStep ->
                when (nextStep) {
                    LoginNavEvent.Retry -> navControllerDelegate.navigate(LoginDialogs.serverErrorDialog())
                    is LoginNavEvent.NavigateToError -> showError(nextStep.message)
                    LoginNavEvent.Done -> navControllerDelegate.navigate(
                        LoginDialogs.toVerifyEmail()
                    )
                    LoginNavEvent.Back -> navControllerDelegate.navigate(
                        LoginDialogs.accountLockedDialog()
                    )
                }
            }
        } catch (e: Exception) {
            // Leaving the sign-in cancels the view's scope: that ends the flow, with no error to show.
            if (e is CancellationException) throw e
            // A canceled AuthenticationException leaves through navigateUp and is neither shown as an error nor
            // logged.
            if (e is AuthenticationException && e.isCanceled) {
                navControllerDelegate.navigateUp()
                return
            }
            // Any other failure is turned into readable text for the dialog, then logged.
            showError(e.toErrorDescription())
            logError(e)
        }
    }

    private fun showEmbeddedFragment() {
        // Swaps LoginFragment2 into this fragment's container; this runs when the interactor
        // reports Idle rather than a browser login.
        childFragmentManager
            .beginTransaction()
            .replace(AppIds.fragment_container, LoginFragment2())
            .commit()
    }

    private fun showError(description: UiText) {
        val context = requireContext()
        val title = context.getString(AppStrings.error_dialog_title)
        // Resolves the UiText against the current context before building the dialog destination.
        val message = description.resolve(context)
        val actionLabel = getString(AppStrings.error_dialog_action)
        val error = LoginDialogs.showError(title, message, actionLabel)
        navControllerDelegate.navigate(error)
    }
}
