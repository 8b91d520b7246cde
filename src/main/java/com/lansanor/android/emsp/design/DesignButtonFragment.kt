/*
 * A demo screen where two switches change a set of sample buttons. One switch enables or disables
 * the buttons, and the other puts four progress buttons into a spinner state or back to their
 * labels.
 */
package com.lansanor.android.emsp.design

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.children
import com.lansanor.android.emsp.common.databinding.FragmentDesignButtonsBinding
import unnamed.BaseChargerFragment
import unnamed.ButtonUtils
import unnamed.LayoutIds
import unnamed.viewBinding

class DesignButtonFragment : BaseChargerFragment(LayoutIds.DESIGN_BUTTONS) {

    private val binding by viewBinding(FragmentDesignButtonsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Only direct children of container that are AppCompatButton are toggled. Buttons
            // nested deeper in the layout keep their state.
            buttonsSwitch.setOnCheckedChangeListener { _, isChecked ->
                container.children.forEach { item ->
                    if (item is AppCompatButton) {
                        item.isEnabled = isChecked
                    }
                }
            }

            // The switch is reset before its listener is attached, so this initial value triggers
            // no callback.
            progressSwitch.isChecked = false
            progressSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // show the spinner on all progress buttons
                    ButtonUtils.showSpinner(progressButtonPrimary)
                    ButtonUtils.showSpinner(progressButtonSecondary)
                    ButtonUtils.showSpinner(progressButtonText)
                    ButtonUtils.showSpinner(progressButtonAlert)
                } else {
                    // Turning the switch off replaces each spinner with a fixed label written
                    // here, not with whatever text the button had before.
                    ButtonUtils.setButtonText(progressButtonPrimary,"Primary")
                    ButtonUtils.setButtonText(progressButtonSecondary,"Secondary")
                    ButtonUtils.setButtonText(progressButtonText,"Text")
                    ButtonUtils.setButtonText(progressButtonAlert,"Secondary.Alert")
                }
            }
        }
    }
}
