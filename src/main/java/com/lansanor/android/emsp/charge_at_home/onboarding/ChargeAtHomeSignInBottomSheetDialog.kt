/*
 * Shows a bottom sheet that offers sign-in and registration for charging at home. Everything is
 * wired in onViewCreated: the close button dismisses the sheet, and a sign-in link inside the HTML
 * description and the register button each send an analytics event before navigating through a
 * deep link. Where registration goes depends on the provider state held by the injected
 * ProviderHolder. A disclaimer is shown or hidden from the build configuration.
 */
package com.lansanor.android.emsp.charge_at_home.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.charge_at_home.databinding.DialogChargeAtHomeSignInBinding
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import unnamed.AnalyticsEvents2
import unnamed.AnalyticsTracker
import unnamed.AppConfig
import unnamed.AnalyticsSource
import unnamed.Logger2
import unnamed.ProviderHolder
import unnamed.LoadState3
import unnamed.R
import unnamed.buildDeepLink
import unnamed.viewBinding
import unnamed.withPrimaryValue
import unnamed.withSecondaryValue

class ChargeAtHomeSignInBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Only read from onViewCreated on, once onCreateView has returned the inflated root that this
     * binding is built on.
     */
    private val binding: DialogChargeAtHomeSignInBinding by viewBinding(DialogChargeAtHomeSignInBinding::bind)
    private val configuration by inject<AppConfig>()
    private val viewModel by inject<ProviderHolder>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment attaches the returned root to the container
        // itself.
        val view = DialogChargeAtHomeSignInBinding.inflate(inflater, container, false)

        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnClickListener { dismiss() }

        binding.descriptionTextView.apply {
            setHtml(R.string.charge_at_home_hint_1)
            // Each link in the HTML string reports a Tag. Only SIGN_IN navigates; any other tag is
            // logged with a fresh Throwable for its stack trace, and nothing else happens.
            setOnLinkClickListener { tag ->
                when (tag) {
                    HtmlTextView.Tag.SIGN_IN -> {
                        // The event is sent before navigating, so it is recorded even if the deep
                        // link then fails.
                        AnalyticsTracker.dispatchEvent(
                            AnalyticsEvents2.signInStarted.withPrimaryValue(
                                AnalyticsSource.Screen.CHARGE_AT_HOME_SCREEN
                            )
                        )
                        findNavController().navigate(requireContext().buildDeepLink(R.string.deep_link_login_from_charge_at_home_uri))
                    }
                    else -> Logger2.error(this@ChargeAtHomeSignInBottomSheetDialog, "Unknown link detected: $tag", Throwable())
                }
            }
        }

        binding.registerButton.setOnClickListener {
            // Registration records the screen as the secondary value, while sign-in records it as
            // the primary value.
            AnalyticsTracker.dispatchEvent(
                AnalyticsEvents2.registrationStarted.withSecondaryValue(
                    AnalyticsSource.Screen.CHARGE_AT_HOME_SCREEN
                )
            )

            // A Closed provider sends registration to the same login deep link that sign-in uses.
            // Because the `when` is used as a value, any new LoadState3 needs a branch here.
            val navigation = when (viewModel.provider) {
                LoadState3.Closed -> R.string.deep_link_login_from_charge_at_home_uri
                LoadState3.Open -> R.string.deep_link_charge_at_home_accept_terms_uri
            }
            findNavController().navigate(requireContext().buildDeepLink(navigation))
        }

        // Set once when the view is created, so a later change to the build info will not update
        // it.
        binding.disclaimerTextView.isVisible = configuration.buildInfo.showDisclaimer
    }
}
