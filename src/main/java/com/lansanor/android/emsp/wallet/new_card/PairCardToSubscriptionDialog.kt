/*
 * Asks whether to attach a card to a subscription and reports the choice to a listener as a
 * fragment result. The card number and the notification flag come from navigation arguments. Each
 * button pops this dialog from the back stack, then sets one of two request keys. The positive
 * result carries the card number. The negative result carries the notification flag, and both fall
 * back to Bundle.EMPTY when there is no card number.
 */
package com.lansanor.android.emsp.wallet.new_card

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import unnamed.BaseDialogFragment
import unnamed.DialogPairCardToSubscriptionBinding
import unnamed.LayoutResources
import unnamed.PairCardToSubscriptionDialogArgs
import androidx.fragment.app.setFragmentResult

class PairCardToSubscriptionDialog : BaseDialogFragment(layoutId = LayoutResources.dialog_pair_card_to_subscription) {
    /**
     * Despite the name, this holds the navigation arguments, not a view model.
     */
    private val viewModel: PairCardToSubscriptionDialogArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds to the view BaseDialogFragment inflates from the layout id passed in the
        // constructor.
        val binding = DialogPairCardToSubscriptionBinding.bind(view)

        with(binding) {
            bindListeners(binding = this)
        }
    }

    private fun bindListeners(binding: DialogPairCardToSubscriptionBinding) = with(binding) {
        positiveButton.setOnClickListener(::onPositiveClick)
        negativeButton.setOnClickListener(::onNegativeClick)
    }

    private fun onPositiveClick(view: View) {
        findNavController().popBackStack()
        // For example, cardNumber "123" gives a bundle with card_number = "123", while a null
        // cardNumber sends Bundle.EMPTY.
        val bundle = viewModel.cardNumber?.let { Bundle().apply { putString(KEY_CARD_NUMBER, it) } } ?: Bundle.EMPTY
        setFragmentResult(REQUEST_ADD_TO_SUBSCRIPTION_RESULT, bundle)
    }

    private fun onNegativeClick(view: View) {
        findNavController().popBackStack()
        // The flag is packed only when cardNumber is non-null. With a null card number the bundle
        // is empty, and a listener reading the flag gets Bundle's default false.
        val bundle = viewModel.cardNumber?.let { Bundle().apply { putBoolean(KEY_WITH_NOTIFICATION, viewModel.withNotification) } } ?: Bundle.EMPTY
        setFragmentResult(REQUEST_SKIP_SUBSCRIPTION_RESULT, bundle)
    }

    companion object {
        const val REQUEST_ADD_TO_SUBSCRIPTION_RESULT = "positive_click_event"
        const val REQUEST_SKIP_SUBSCRIPTION_RESULT = "negative_click_event"
        const val KEY_CARD_NUMBER = "card_number"
        const val KEY_WITH_NOTIFICATION = "with_notification"
    }
}
