/*
 * Shows either an operator phone button or a no-phone card, chosen by operatorPhoneNumber, and
 * forwards taps to lambdas the host assigns. The setter keeps exactly one container visible, and
 * the button handler reads the state at tap time, so later updates apply. Support link taps call
 * onHelpAndSupportClick, and other link tags are logged.
 */
package com.lansanor.android.emsp.station_details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.lansanor.android.emsp.view_legacy.HtmlTextView.Tag
import unnamed.Logger2
import unnamed.OperatorPhoneNumberViewBinding

class OperatorPhoneNumberView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
  private val binding =
      OperatorPhoneNumberViewBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * The initial value doesn't run the setter, so until the first assignment the containers keep
   * their layout visibility.
   */
  var operatorPhoneNumber: OperatorPhoneNumberState = OperatorPhoneNumberState.Unavailable
    set(value) {
      field = value
      when (value) {
        is OperatorPhoneNumberState.Available -> {
          binding.operatorPhoneCardContainer.isVisible = true
          binding.operatorNoPhoneCardContainer.isGone = true
        }

        OperatorPhoneNumberState.Unavailable  -> {
          binding.operatorPhoneCardContainer.isGone = true
          binding.operatorNoPhoneCardContainer.isVisible = true
        }
      }
    }

  init {
    binding.operatorSupportText.setOnLinkClickListener { tag: Tag ->
      when (tag) {
        Tag.SUPPORT -> onHelpAndSupportClick()
        else        -> Logger2.e(this, "Unknown link detected: $tag", Throwable())
      }
    }

    binding.operatorPhoneNumberButton.setOnClickListener {
      // A local copy allows the smart cast to Available, which a mutable property wouldn't allow.
      when (val currentOperatorPhoneNumber = operatorPhoneNumber) {
        is OperatorPhoneNumberState.Available -> onPhoneNumberClick(currentOperatorPhoneNumber.phoneNumber)
        OperatorPhoneNumberState.Unavailable  -> Logger2.e(
            this, "Operator phone number not available", Throwable()
        )
      }
    }
  }

  /**
   * These are no-ops until set, and the listeners read them at click time.
   */
  var onPhoneNumberClick: (phoneNumber: String) -> Unit = {}
  var onHelpAndSupportClick: () -> Unit = {}

  sealed class OperatorPhoneNumberState {
    object Unavailable : OperatorPhoneNumberState()
    data class Available(val phoneNumber: String) : OperatorPhoneNumberState()
  }
}
