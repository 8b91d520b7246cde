/*
 * Holds a view with its ValueRouter and marks the view as important for autofill when constructed.
 */
package unnamed

import android.view.View
import android.view.autofill.AutofillManager

class AutofillViewHolder(
    val view: View,
    val autofillTree: ValueRouter
) : AutofillTarget {

    /**
     * Construction throws IllegalStateException if no AutofillManager is found.
     */
    val autofillManager = view.context.getSystemService(AutofillManager::class.java)
        ?: throw IllegalStateException("Autofill service could not be located.")

    init {
        view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
    }

}
