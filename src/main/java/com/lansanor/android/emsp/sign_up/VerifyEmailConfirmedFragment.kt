/*
 * Shows the screen that follows a confirmed email and lets the user move on to the next sign-up
 * step. A tap on the confirm button launches a coroutine that asks SignUpViewModel2 which step
 * comes next, passing the isFromOnboarding navigation argument. The fragment then navigates to the
 * destination for that step. A back press finishes the hosting activity instead of returning to
 * the previous screen.
 */
package com.lansanor.android.emsp.sign_up

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseChargerFragment
import unnamed.FragmentVerifiedEmailBinding
import unnamed.LayoutIds2
import unnamed.SignUpViewModel2
import unnamed.VerifyEmailConfirmedFragmentArgs
import unnamed.viewBinding

class VerifyEmailConfirmedFragment : BaseChargerFragment(LayoutIds2.fragment_verified_email) {
    private val binding by viewBinding(FragmentVerifiedEmailBinding::bind)
    private val emailViewModel by navArgs<VerifyEmailConfirmedFragmentArgs>()
    private val confirmationViewModel by viewModel<SignUpViewModel2>()

    private fun setupConfirmButton() {
        binding.confirmButton.setOnClickListener {
            // The coroutine runs in the view lifecycle scope, so it is cancelled when the view is
            // destroyed and never reaches findNavController after that.
            viewLifecycleOwner.lifecycleScope.launch {
                checkConfirmationState()
            }
        }
    }

    private suspend fun checkConfirmationState() {
        // The view model decides the step, and this method only maps each of the four results to a
        // navigation action.
        when (confirmationViewModel.loadSignUpStep(emailViewModel.isFromOnboarding)) {
            SignUpStep.Start -> {
                findNavController().navigate(SignUpDirections.toSignUpStart())
            }

            SignUpStep.Credentials2 -> {
                findNavController().navigate(SignUpDirections.toCredentials())
            }

            // At the Verification step, the user goes back to where sign-up started, with the
            // success flag passed as the string "true" rather than a boolean.
            SignUpStep.Verification -> {
                findNavController().navigate(
                    SignUpDirections.backToOrigin(
                        signUpSuccessfulArg = "true"
                    )
                )
            }

            SignUpStep.Finish -> {
                findNavController().navigate(SignUpDirections.toSignUpFinish())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupConfirmButton()

        // The callback is tied to the view lifecycle, so it is removed with the view. While it is
        // active, back closes the whole activity.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            requireActivity().finish()
        }
    }
}
