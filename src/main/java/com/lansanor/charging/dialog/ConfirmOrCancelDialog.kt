/*
 * Shows a confirm-or-cancel dialog with a title, an optional HTML body, an optional animation, one
 * positive button styled by DialogStyle and a negative button. The Factory packs a DialogUIState
 * and a cancelable flag into the arguments bundle and records a target fragment. onViewCreated
 * reads these back through navArgs and binds every view from them. When the current destination id
 * equals DestinationIds.CAME_FROM, a click navigates up and publishes a fragment result. Otherwise
 * it runs the stored callback and reports a result code to the target fragment before dismissing.
 */
package com.lansanor.charging.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.annotation.RawRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import unnamed.BaseDialogFragment
import unnamed.ConfirmOrCancelDialogArgs
import unnamed.DestinationIds
import unnamed.DialogConfirmOrCancelBinding
import unnamed.DialogLayouts
import androidx.core.text.HtmlCompat
import unnamed.setFragmentResult

class ConfirmOrCancelDialog :
    BaseDialogFragment(DialogLayouts.CONFIRM_OR_CANCEL) {

    /**
     * Parsed lazily from the fragment arguments that create fills; every bind step and click
     * handler reads from here.
     */
    private val args: ConfirmOrCancelDialogArgs by navArgs()

    private var positiveCallback: (() -> Unit)? = null
    private var negativeCallback: (() -> Unit)? = null

    /**
     * Receives the tag of a link clicked in the HTML body; while it is null, link clicks do
     * nothing.
     */
    private var linkClickListener: ((HtmlTextView.Tag) -> Unit)? = null

    fun setLinkClickListener(listener: (HtmlTextView.Tag) -> Unit) {
        linkClickListener = listener
    }

    /**
     * Describes what the dialog shows: an empty buttonOk hides the positive button, and an
     * animationRes of 0 means no animation.
     */
    data class DialogUIState(
        val title: String,
        val buttonOk: String,
        val buttonCancel: String,
        val spannableBody: String? = null,
        val dialogStyle: DialogStyle = DialogStyle.Secondary,
        @RawRes val animationRes: Int = 0,
    ) {
        /** The form with the buttons' own texts and a plain message. */
        constructor(title: String, positiveButtonFreeText: String, negativeButtonFreeText: String, message: String?) :
            this(title, positiveButtonFreeText, negativeButtonFreeText, message, DialogStyle.Secondary)
    }

    companion object Factory {

        fun newInstance(targetFragment: Fragment, requestCode: Int, dialogUIState: DialogUIState) =
            create(targetFragment, requestCode, dialogUIState)

        fun create(
            targetFragment: Fragment,
            requestCode: Int,
            dialogUIState: DialogUIState,
            cancelable: Boolean = true
        ): ConfirmOrCancelDialog {
            val fragment = ConfirmOrCancelDialog()
            // dismissWithResult later reports to this target fragment with this request code.
            fragment.setTargetFragment(targetFragment, requestCode)

            fragment.arguments = ConfirmOrCancelDialogArgs(
                title = dialogUIState.title,
                buttonOk = dialogUIState.buttonOk,
                buttonCancel = dialogUIState.buttonCancel,
                spannableBody = dialogUIState.spannableBody,
                cancelable = cancelable,
                dialogStyle = dialogUIState.dialogStyle,
                animationRes = dialogUIState.animationRes
            ).toBundle()

            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DialogConfirmOrCancelBinding.bind(view)
        bindViews(binding)

        // One flag governs both cancelling by back press and cancelling by a touch outside the
        // dialog.
        isCancelable = args.cancelable
        requireDialog().setCanceledOnTouchOutside(args.cancelable)
    }

    fun setPositiveCallback(callback: () -> Unit) {
        positiveCallback = callback
    }

    private fun bindViews(binding: DialogConfirmOrCancelBinding) {
        bindBody(binding)
        bindTitle(binding)
        bindPositiveButtons(binding)
        bindNegativeButton(binding)

        // 0 is the DialogUIState default, so the animation view is only shown and loaded when a
        // raw resource id was given.
        if (args.animationRes != 0) {
            showAnimation(binding)
        }
    }

    private fun showAnimation(binding: DialogConfirmOrCancelBinding) {
        binding.animationView.apply {
            isVisible = true
            setAnimation(args.animationRes)
        }
    }

    private fun bindPositiveButtons(binding: DialogConfirmOrCancelBinding) {
        // Exactly one of the three positive buttons is made visible, the one matching the style;
        // for example, Alert shows only dialogPositiveAlertButton.
        binding.dialogPositivePrimaryButton.isVisible = args.dialogStyle == DialogStyle.Primary
        binding.dialogPositiveSecondaryButton.isVisible = args.dialogStyle == DialogStyle.Secondary
        binding.dialogPositiveAlertButton.isVisible = args.dialogStyle == DialogStyle.Alert

        // This runs after the style toggles, so an empty buttonOk hides even the matching button
        // and leaves only the negative one.
        selectPositiveButton(binding).apply {
            text = args.buttonOk
            setOnClickListener { onPositiveClick() }
            isVisible = args.buttonOk.isNotEmpty()
        }
    }

    private fun selectPositiveButton(binding: DialogConfirmOrCancelBinding): AppCompatButton =
        when (args.dialogStyle) {
            DialogStyle.Primary -> binding.dialogPositivePrimaryButton
            DialogStyle.Secondary -> binding.dialogPositiveSecondaryButton
            DialogStyle.Alert -> binding.dialogPositiveAlertButton
        }

    private fun bindNegativeButton(binding: DialogConfirmOrCancelBinding) {
        binding.negativeButton.apply {
            text = args.buttonCancel
            setOnClickListener { onNegativeClick() }
            // Shown whatever buttonCancel holds, even when it is empty.
            isVisible = true
        }
    }

    private fun bindBody(binding: DialogConfirmOrCancelBinding) {
        val spannableBody = args.spannableBody
        // A null body hides the body view entirely.
        if (spannableBody != null) {
            binding.dialogBodyTextView.apply {
                text = HtmlCompat.fromHtml(spannableBody, 0)
                val styledText = HtmlCompat.fromHtml(
                    spannableBody,
                    0
                )
                setHtml(styledText)
                // The field is read at click time, so a listener set after binding still takes
                // effect.
                setOnLinkClickListener { tag ->
                    linkClickListener?.invoke(tag)
                }
                isVisible = true
            }
        } else {
            binding.dialogBodyTextView.isVisible = false
        }
    }

    private fun bindTitle(binding: DialogConfirmOrCancelBinding) {
        binding.titleTextView.text = args.title
    }

    private fun onPositiveClick() {
        if (cameFromDestination()) {
            // navigateUp is skipped when the dialog is no longer showing, but the result below is
            // still published.
            if (requireDialog().isShowing) {
                findNavController().navigateUp()
            }

            // The receiver gets args.tag under the key "ConfirmOrCancelDialog" to tell which
            // dialog answered; the request key tells which button was pressed.
            val result = Bundle().apply { putString("ConfirmOrCancelDialog", args.tag) }
            setFragmentResult("positive_click_event", result)
        } else {
            // The callback runs before the target fragment receives RESULT_OK and before the
            // dialog is dismissed.
            positiveCallback?.invoke()
            dismissWithResult(Activity.RESULT_OK)
        }
    }

    private fun onNegativeClick() {
        // Mirrors onPositiveClick, using the negative request key and RESULT_CANCELED.
        if (cameFromDestination()) {
            if (requireDialog().isShowing) {
                findNavController().navigateUp()
            }

            val result = Bundle().apply { putString("ConfirmOrCancelDialog", args.tag) }
            setFragmentResult("negative_click_event", result)
        } else {
            negativeCallback?.invoke()
            dismissWithResult(Activity.RESULT_CANCELED)
        }
    }

    private fun dismissWithResult(result: Int) {
        // Passes no intent data; if there is no target fragment nothing is reported, but the
        // dialog is still dismissed.
        targetFragment?.onActivityResult(
            targetRequestCode,
            result,
            null
        )
        dismiss()
    }

    // Results go through the fragment result API when the dialog was opened as a navigation destination.
    private fun cameFromDestination(): Boolean =
        findNavController().currentDestination?.id == DestinationIds.CAME_FROM
}
