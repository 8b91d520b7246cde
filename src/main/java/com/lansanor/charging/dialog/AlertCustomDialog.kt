/*
 * Shows a configurable alert dialog whose texts, icon, animation, buttons and cancel behaviour all
 * come from AlertCustomDialogArgs in the fragment arguments. onViewCreated binds the views from
 * those args in a fixed order and then applies cancelability. Clicking the positive or close
 * button first leaves the dialog, then calls any registered callback and posts a fragment result.
 * Detaching posts a dismiss result unless a configuration change is under way. Callbacks are held
 * only in fields, so a recreated instance has none, but fragment results still reach listeners.
 */
package com.lansanor.charging.dialog

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import unnamed.AlertCustomBinding
import unnamed.AlertCustomDialogArgs
import unnamed.AlertDestinationIds
import unnamed.BaseDialogFragment
import unnamed.DialogLayouts
import androidx.core.text.HtmlCompat
import androidx.navigation.NavArgsLazy
import unnamed.decodeUrl
import unnamed.hideSoftKeyboard
import unnamed.setFragmentResult

open class AlertCustomDialog : BaseDialogFragment(DialogLayouts.alertCustom) {

  companion object {
    /**
     * The args travel in the arguments bundle, which the lazy args delegate reads later.
     */
    fun newInstance(args: AlertCustomDialogArgs): AlertCustomDialog = AlertCustomDialog().apply {
      arguments = args.toBundle()
    }

    private fun AlertCustomDialog.onPositiveClicked(binding: AlertCustomBinding, v: View) = with(binding) {
      // With closeFragment set, the keyboard is hidden and the nav controller navigates up;
      // otherwise navigateBack chooses between navigating up and dismissing. In both cases the
      // callback and the empty result come after the navigation.
      if (args.closeFragment) {
        root.hideSoftKeyboard()
        findNavController().navigateUp()
      } else {
        navigateBack()
      }
      positiveCallback?.invoke()
      setFragmentResult("positive_click_event", Bundle.EMPTY)
    }

    private fun AlertCustomDialog.onNegativeClicked(v: View) {
      navigateBack()
      negativeCallback?.invoke()
      setFragmentResult("negative_click_event", Bundle.EMPTY)
    }

    private fun AlertCustomDialog.onHtmlTagClicked(tag: HtmlTextView.Tag?) {
      // When htmlTagCallback is set, it receives every tag, null included, and nothing else
      // happens. Without it, a null tag is ignored, and a non-null tag pops the dialog only while
      // it is showing and is then posted as a Serializable under html_tag.
      if(htmlTagCallback != null) { htmlTagCallback?.invoke(tag) } else {
        tag?.let {
          if (requireDialog().isShowing) {
            findNavController().popBackStack()
          }
          val args = Bundle().apply {
            putSerializable("html_tag", it)
          }
          setFragmentResult("html_tag_click", args)
        }
      }
    }
  }

  /**
   * Read on first access; if there is no arguments bundle, it throws IllegalStateException instead
   * of falling back to defaults.
   */
  private val args by NavArgsLazy(AlertCustomDialogArgs::class) {
    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
  }
  private var dismissCallback: (() -> Unit)? = null
  private var positiveCallback: (() -> Unit)? = null
  private var negativeCallback: (() -> Unit)? = null
  private var htmlTagCallback: ((HtmlTextView.Tag?) -> Unit)? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = AlertCustomBinding.bind(view)
    bindViews(binding)
    // Back-press cancel and outside-touch cancel both follow the same args.cancelable flag.
    isCancelable = args.cancelable
    requireDialog().setCanceledOnTouchOutside(args.cancelable)
  }

  private fun AlertCustomDialog.bindViews(binding: AlertCustomBinding) = with(binding) {
    bindTitle(binding)
    bindDescription(binding)
    bindContent(binding)
    bindPositiveButton(binding)
    // The close button is bound only when it is requested. An icon or animation id of 0 means
    // none, so those views keep the layout's visibility.
    if (args.shouldShowCloseButton) bindNegativeButton(binding)
    if (args.icon != 0) {
      bindIcon(binding)
    }
    if(args.animationRes != 0) {
      bindLoading(binding)
    }
    bindTextAlignment(binding)
  }

  private fun AlertCustomDialog.bindLoading(binding: AlertCustomBinding) = with(binding.animationView) {
    visibility = View.VISIBLE
    setAnimation(args.animationRes)
  }

  private fun AlertCustomDialog.bindTitle(binding: AlertCustomBinding) {
    binding.titleTextView.text = args.titleText.decodeUrl()
  }

  private fun AlertCustomDialog.bindDescription(binding: AlertCustomBinding) {
    // An empty description hides its view instead of showing blank text.
    if (args.descriptionText.isEmpty()) {
      binding.descriptionTextView.isGone = true
    } else {
      binding.descriptionTextView.text = args.descriptionText.decodeUrl()
    }
  }

  private fun AlertCustomDialog.bindContent(binding: AlertCustomBinding) = with(binding) {
    val plainText = args.secondDescriptionText
    val htmlText = args.secondDescriptionHtml

    // Plain text wins when both are set; when neither is set, the second description view is
    // hidden.
    when {
      plainText != null -> bindPlainText(secondDescriptionTextView, plainText)
      htmlText != null -> bindHtmlText(secondDescriptionTextView, htmlText)
      else -> secondDescriptionTextView.isGone = true
    }
  }

  private fun AlertCustomDialog.bindTextAlignment(binding: AlertCustomBinding) = with(binding) {
    // Only the non-centred case changes alignment; when centred, both views keep whatever the
    // layout sets.
    if (!args.centerDescriptionText) {
      descriptionTextView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
      secondDescriptionTextView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
    }
  }

  private fun AlertCustomDialog.bindIcon(binding: AlertCustomBinding) = with(binding.iconImageView) {
    visibility = View.VISIBLE
    setImageResource(args.icon)
  }

  private fun AlertCustomDialog.bindPositiveButton(binding: AlertCustomBinding) = with(binding.buttonsLayout.positiveButton) {
    // An empty buttonText keeps the label defined in the layout.
    if (args.buttonText.isNotEmpty()) {
      text = args.buttonText.decodeUrl()
    }
    setOnClickListener { onPositiveClicked(binding, it) }
  }

  private fun AlertCustomDialog.bindNegativeButton(binding: AlertCustomBinding) = with(binding.buttonsLayout.closeButton) {
    isVisible = true
    setOnClickListener { onNegativeClicked(it) }
  }

  private fun AlertCustomDialog.bindHtmlText(view: HtmlTextView, text: String) {
    // The string is parsed in legacy mode, and link clicks in the result are routed to
    // onHtmlTagClicked.
    val spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    view.setHtml(spanned)
    view.setOnLinkClickListener { onHtmlTagClicked(it) }
    view.isVisible = true
  }

  private fun bindPlainText(view: HtmlTextView, text: String) {
    view.text = text
    view.isVisible = true
  }

  private fun AlertCustomDialog.navigateBack() {
    // When the nav controller's current destination is this alert's destination, the dialog is
    // left by navigating up; otherwise the fragment is dismissed directly.
    if (isStartDestination()) {
      findNavController().navigateUp()
    } else {
      dismiss()
    }
  }

  private fun isStartDestination(): Boolean {
    return findNavController().currentDestination?.id == AlertDestinationIds.alertCustomDialog
  }

  override fun onDetach() {
    // Runs on every detach except one caused by a configuration change, including after a
    // positive or negative click, so listeners get "dismiss" as well as the click result.
    val changingConfigurations = activity?.isChangingConfigurations == true
    super.onDetach()
    if (changingConfigurations) return
    dismissCallback?.invoke()
    setFragmentResult("dismiss", Bundle.EMPTY)
  }

  /**
   * Pass null to clear it; the stored callback runs from onDetach.
   */
  fun setDismissCallback(callback: (() -> Unit)?) {
    this.dismissCallback = callback
  }

  fun setPositiveCallback(positiveCallback: (() -> Unit)?) {
    this.positiveCallback = positiveCallback
  }

  /**
   * Once set, this callback replaces the pop-and-result handling of link clicks.
   */
  fun setHtmlTagCallback(callback: ((HtmlTextView.Tag?) -> Unit)?) {
    this.htmlTagCallback = callback
  }
}
