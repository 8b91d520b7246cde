package unnamed

import android.widget.CompoundButton

/**
 * Reports every change of the checked state to [onChange], the new state as its argument.
 */
fun CompoundButton.onCheckedChanged(onChange: (Boolean) -> Unit) {
    setOnCheckedChangeListener { _, isChecked -> onChange(isChecked) }
}

/**
 * Sets the checked state as the app's own change, without the switch animation. Listeners set
 * with setSwitchListener hear only presses by the user, so none of them is told.
 */
fun CompoundButton.setCheckedSilently(checked: Boolean) {
    isChecked = checked
    jumpDrawablesToCurrentState()
}
