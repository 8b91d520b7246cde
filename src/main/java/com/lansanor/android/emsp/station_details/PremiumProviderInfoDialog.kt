/*
 * A dialog whose content comes from the layout passed to BaseDialogFragment. Once the view exists,
 * it binds that layout and makes the close button dismiss the dialog, with no other state or
 * arguments.
 */
package com.lansanor.android.emsp.station_details

import android.os.Bundle
import android.view.View
import unnamed.BaseDialogFragment
import unnamed.DialogPremiumProviderInfoBinding
import unnamed.LayoutIds2

class PremiumProviderInfoDialog :
    BaseDialogFragment(LayoutIds2.dialog_premium_provider_info) {
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    with(DialogPremiumProviderInfoBinding.bind(view)) {
      setupCloseButton(this)
    }
  }

  private fun setupCloseButton(binding: DialogPremiumProviderInfoBinding) {
    binding.closeButton.setOnClickListener { dismiss() }
  }
}
