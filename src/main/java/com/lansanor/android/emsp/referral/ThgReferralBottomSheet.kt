/*
 * Bottom sheet that inflates the THG referral layout and, once its view exists, wires the
 * learn-more button to open an introduction help page whose id comes from the navigation
 * arguments. The view binding is bound to the root inflated in onCreateView, so it can only be
 * used after that method returns.
 */
package com.lansanor.android.emsp.referral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.common.databinding.BottomSheetThgReferralBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.ThgReferralViewModel
import unnamed.clicks
import unnamed.openThgReferralIntroductionHelp
import unnamed.viewBinding

class ThgReferralBottomSheet() : BottomSheetDialogFragment() {
    /**
     * Read lazily from the fragment's navigation arguments; it supplies introductionHelpId.
     */
    private val viewModel: ThgReferralViewModel by navArgs()
    private val viewBinding: BottomSheetThgReferralBinding by viewBinding(
        BottomSheetThgReferralBinding::bind
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = BottomSheetThgReferralBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLearnMore(viewBinding)
    }

    /**
     * Each click on the learn-more button opens help for the current introductionHelpId.
     */
    private fun setupLearnMore(binding: BottomSheetThgReferralBinding) = with(binding) {
        thgLearnMoreButton.clicks {
            openThgReferralIntroductionHelp(viewModel.introductionHelpId)
        }
    }
}
