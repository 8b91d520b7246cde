/*
 * Shows the help and support screen: a toolbar driven by the navigation controller, a list of
 * contact rows, an optional backup phone line and an FAQ button. On view creation the toolbar and
 * list are wired first. A lifecycle-scoped coroutine then asks the view model for support info and
 * fills the adapter and the other views from that one state. Tapping a contact row either opens
 * the dialer with the row's number or starts a feedback email to the configured support address.
 */
package com.lansanor.android.emsp.help_and_support

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.common.R
import com.lansanor.android.emsp.common.databinding.FragmentHelpAndSupportBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ActivityUtils
import unnamed.AppConfig
import unnamed.BaseChargerFragment
import unnamed.ContactUsItem
import unnamed.ContactUsType
import unnamed.HelpViewModel
import unnamed.LabelAdapter
import unnamed.sendFeedbackEmail
import androidx.navigation.ui.setupWithNavController
import unnamed.viewBinding

internal class HelpAndSupportFragment : BaseChargerFragment(R.layout.fragment_help_and_support) {
    private val binding by viewBinding(FragmentHelpAndSupportBinding::bind)

    private val helpViewModel:HelpViewModel by viewModel()
    /**
     * Supplies the support email address through its buildInfo.
     */
    private val locationSearch: AppConfig by inject()

    /**
     * Created on first access, so the recycler and the loaded state share the same instance.
     */
    private val adapter: LabelAdapter by lazy { createAdapter() }

    private fun createAdapter():LabelAdapter = LabelAdapter { onItemClick(it) }

    private fun onItemClick(item: ContactUsItem) {
        when (item.type) {
            // The row's label, resolved against the context, is itself the number that gets
            // dialled.
            ContactUsType.Phone -> dialPhoneNumber(item.label.resolve(requireContext()))
            ContactUsType.Email -> sendFeedbackEmail(this,locationSearch.buildInfo.supportEmail())
        }
    }

    private fun bindSupportContent(vw: FragmentHelpAndSupportBinding) {
        lifecycleScope.launch {
            val state = helpViewModel.loadSupportInfo()
            adapter.setItems(state.contactUsItems)
            with(vw){
                backupPhoneNumberTextView.isVisible = state.backupPhoneVisible
                dividerView.isVisible = state.backupPhoneVisible
                // Without this movement method, links inside the backup phone text would not
                // respond to taps.
                binding.backupPhoneNumberTextView.movementMethod = LinkMovementMethod.getInstance()
                binding.backupPhoneNumberTextView.text = resources.getString(R.string.backup_phone_number)
                faqButton.setOnClickListener{ ActivityUtils.openUri(this@HelpAndSupportFragment, state.faqUri) }
            }
        }
    }

    /**
     * ACTION_DIAL only fills in the number and the user still places the call; the intent is
     * directed at one specific dialer package.
     */
    private fun dialPhoneNumber(phoneNumber: String) = ActivityUtils.startActivityWithPackage(
        this,
        Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")),
        "com.google.android.dialer"
    )

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding){
            toolbar.setupWithNavController(findNavController())
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
            contactUsRecycler.adapter = adapter
        }
        bindSupportContent(binding)
    }
}
