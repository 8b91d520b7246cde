/*
 * A bottom sheet whose only behavior is a dismiss button that closes it by popping the navigation
 * back stack.
 */
package com.lansanor.android.emsp.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.common.databinding.DialogSubscriptionAlertBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.viewBinding

class SubscriptionAlertDialog : BottomSheetDialogFragment() {

    private val binding by viewBinding(DialogSubscriptionAlertBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // Inflates without attaching, since the fragment adds the returned root to the container
        // itself.
        return DialogSubscriptionAlertBinding.inflate(inflater, container, false).root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Closing goes through findNavController, so the sheet must be shown as a navigation
        // destination for one to be found.
        binding.dismiss.setOnClickListener { findNavController().popBackStack() }
    }
}
