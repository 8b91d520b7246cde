/*
 * Test screen that builds a banner from form inputs and shows it when the button is tapped.
 * Severity comes from the checked option, and the message is prefixed with the severity name, for
 * example "Error: hello". An action is added only when its checkbox is checked. The dismiss and
 * action callbacks write a status line stamped with epoch milliseconds.
 */
package com.lansanor.android.emsp.view.notification.banner

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import java.time.Instant
import unnamed.BannerTestLayout
import unnamed.DefaultBannerIcon
import unnamed.FragmentBannerTestBinding
import unnamed.UiText
import unnamed.viewBinding

class BannerTestFragment : Fragment(BannerTestLayout.fragment_banner_test) {

    private val binding by viewBinding(FragmentBannerTestBinding::bind)

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.showBanner.setOnClickListener { showBanner() }
    }

    private fun showBanner() {
        // Options are checked in the order Info, Error, Positive. If none is checked, Warning is
        // used.
        val severity = when {
            binding.severityInfo.isChecked -> ElliBannerView.Severity.Info
            binding.severityError.isChecked -> ElliBannerView.Severity.Error
            binding.severityPositive.isChecked -> ElliBannerView.Severity.Positive
            else -> ElliBannerView.Severity.Warning
        }

        showBanner(
            ElliBannerView.Content(
                severity = severity,
                message = UiText.PlainText("$severity: ${binding.bannerMessage.text}"),
                duration = BannerDuration.MediumDuration,
                icon = DefaultBannerIcon.ic_banner_sample,
                onDismiss = ::onDismissed,
                action = if (binding.showAction.isChecked) {
                    ElliBannerView.Action(binding.actionText.text.toString(), ::onActioned)
                } else {
                    null
                },
            )
        )
    }

    private fun onDismissed() {
        // The banner lives in the activity, so this can run after the fragment's view is
        // destroyed. The binding is touched only while a view exists.
        if (view != null) {
            binding.statusMessage.text = "${Instant.now().toEpochMilli()} Dismissed!"
        }
    }

    private fun onActioned() {
        if (view != null) {
            binding.statusMessage.text = "${Instant.now().toEpochMilli()} Actioned!"
        }
    }
}
