package unnamed

import android.widget.CompoundButton
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * A null listener removes any checked-change listener; otherwise only user-pressed toggles reach
 * it.
 */
fun SwitchMaterial.setSwitchListener(onClickOrSwipeListener: ((Boolean) -> Unit)?) {
    if (onClickOrSwipeListener != null) {
        setOnCheckedChangeListener { buttonView, isChecked ->
            notifyIfPressed(onClickOrSwipeListener, buttonView, isChecked)
        }
    } else {
        setOnCheckedChangeListener(null)
    }
}

// Only changes made by the user (button pressed) are reported, not programmatic ones.
private fun notifyIfPressed(onToggle: (Boolean) -> Unit, buttonView: CompoundButton?, isChecked: Boolean) {
    // A null button counts as not pressed.
    if (buttonView?.isPressed == true) onToggle(isChecked)
}
