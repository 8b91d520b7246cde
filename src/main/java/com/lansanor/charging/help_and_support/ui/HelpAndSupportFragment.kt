/*
 * Shows a help and support screen with a toolbar tied to the navigation controller, a list of
 * contact entries, a backup phone row and an FAQ button. After the view is created, a coroutine
 * asks the view model for its state once and fills the list. It also toggles the phone row and
 * divider and points the row and the FAQ button at the FAQ address. Tapping a contact either opens
 * the dialer or starts a feedback email carrying the version name from the injected AppConfig.
 */
package com.lansanor.charging.help_and_support.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lansanor.charging.help_and_support.ui.databinding.FragmentHelpAndSupportBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppConfig
import unnamed.BaseChargerFragment
import unnamed.ContactType
import unnamed.ContactUsItem
import unnamed.ContactUsViewModelBase
import unnamed.HelpDrawables
import unnamed.HelpLayouts
import unnamed.HelpStrings
import unnamed.LabelAdapter
import unnamed.openUri
import unnamed.sendFeedbackEmail
import androidx.navigation.ui.setupWithNavController
import unnamed.startActivityForPackage
import unnamed.viewBinding

class HelpAndSupportFragment :
    BaseChargerFragment(HelpLayouts.FRAGMENT_HELP_AND_SUPPORT) {

    private val binding by viewBinding(FragmentHelpAndSupportBinding::bind)

    private val helpViewModel: ContactUsViewModelBase by viewModel()
    private val contactInfo: AppConfig by inject()
    /**
     * Built on first use in onViewCreated; each item click is routed to onContactClicked.
     */
    private val adapter: LabelAdapter by lazy {
        LabelAdapter { contact -> onContactClicked(contact) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.setupWithNavController(findNavController())
            toolbar.setNavigationIcon(HelpDrawables.IC_ARROW_BACK)
            contactList.adapter = adapter
            bindBackupPhone(this)
        }
    }

    private fun bindBackupPhone(binding: FragmentHelpAndSupportBinding) {
        // The state is built inside a coroutine tied to the fragment's lifecycle, so the list and
        // phone row fill in only once it completes.
        lifecycleScope.launch {
            val viewState = helpViewModel.createState()
            adapter.items = viewState.contactUsItems
            with(viewState) {
                // One flag shows or hides the phone number and its divider together.
                binding.backupPhoneNumberTextView.isVisible = backupPhoneVisible
                binding.dividerView.isVisible = backupPhoneVisible
                binding.backupPhoneNumberTextView.movementMethod = LinkMovementMethod.getInstance()
                binding.backupPhoneNumberTextView.text =
                    resources.getString(HelpStrings.SOC_FALLBACK_PHONE_NUMBER)
                binding.backupPhoneContainer.setOnClickListener {
                    this@HelpAndSupportFragment.openUri(faqUri)
                }
                binding.faqButton.setOnClickListener { this@HelpAndSupportFragment.openUri(faqUri) }
            }
        }
    }

    private fun onContactClicked(item: ContactUsItem) {
        when (item.type) {
            // The label, resolved against the context, is used as the number to dial.
            ContactType.Phone -> dialPhone(item.label.resolve(requireContext()))
            ContactType.Email -> sendFeedbackEmail(
                contactInfo.buildInfo.versionName
            )
        }
    }

    private fun dialPhone(phoneNumber: String) {
        // ACTION_DIAL opens a dialer with the number filled in but does not place the call; for
        // example, 12345 becomes tel:12345.
        startActivityForPackage(
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")),
            "com.google.android.dialer"
        )
    }
}
