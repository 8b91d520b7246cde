/*
 * Shows a confirmation dialog for cancelling the active subscription. The view model is created
 * through Koin with the navigation argument source, and its flows fill in the description and
 * drive its visibility and the loading indicator. Pressing confirm runs fetchEnabled in
 * lifecycleScope. A true result dismisses the dialog and posts an empty "cancel_result" fragment
 * result, while false shows the error text.
 */
package com.lansanor.android.emsp.subscriptions.details

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BaseDialogFragment
import unnamed.CancelActiveSubscriptionDialogArgs
import unnamed.DialogCancelActiveSubscriptionBinding
import unnamed.LayoutIds2
import unnamed.PrefsDataSource
import unnamed.ResourceIds
import unnamed.collectFlow

class CancelActiveSubscriptionDialog : BaseDialogFragment(LayoutIds2.dialog_cancel_active_subscription) {
    private val args: CancelActiveSubscriptionDialogArgs by navArgs()
    /**
     * The delegate is lazy, so args.source is read when the view model is first used in
     * onViewCreated.
     */
    private val viewModel by viewModel<PrefsDataSource> { parametersOf(args.source) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DialogCancelActiveSubscriptionBinding.bind(view)
        binding.setupClickListeners()
        // Turning off outside touches alone would still let back dismiss the dialog, so
        // isCancelable is also set to false.
        requireDialog().setCanceledOnTouchOutside(false)
        isCancelable = false
        viewModel.bind(binding)
    }

    private fun DialogCancelActiveSubscriptionBinding.setupClickListeners() {
        confirmButton.setOnClickListener {
            lifecycleScope.launch {
                try {
                    loading.isVisible = true
                    // Any error left from an earlier failed attempt is hidden before retrying.
                    errorTextView.isVisible = false
                    val cancelled = viewModel.fetchEnabled()
                    errorTextView.isVisible = !cancelled
                    if (cancelled) {
                        dismiss()
                        // The result carries no data; the listener only learns that cancellation
                        // succeeded.
                        setFragmentResult("cancel_result", Bundle.EMPTY)
                    }
                } finally {
                    // The finally block hides the spinner even if fetchEnabled throws or the
                    // coroutine is cancelled.
                    loading.isVisible = false
                }
            }
        }
        dismissButton.setOnClickListener { dismiss() }
    }

    private fun PrefsDataSource.bind(binding: DialogCancelActiveSubscriptionBinding) {
        collectFlow(this@CancelActiveSubscriptionDialog, observeName()) {
            binding.descriptionTextView.text =
                resources.getString(ResourceIds.cancel_active_subscription_description, it)
        }
        collectFlow(this@CancelActiveSubscriptionDialog, observeEnabled()) { binding.descriptionTextView.isVisible = it }
        // The same loading view is also set by the click handler, so whichever writes last decides
        // what is shown.
        collectFlow(this@CancelActiveSubscriptionDialog, observeVisible()) { binding.loading.isVisible = it }
    }

    companion object
}
