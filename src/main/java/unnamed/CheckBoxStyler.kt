package unnamed

import android.content.Context
import android.widget.CompoundButton

/**
 * The look of the terms check box the user still has to tick (after a rejected submit, or
 * unticked again): its error style, [showError].
 */
object CheckBoxStyler {
    fun applyStyle(checkBox: CompoundButton, context: Context) {
        checkBox.showError(context)
    }
}
