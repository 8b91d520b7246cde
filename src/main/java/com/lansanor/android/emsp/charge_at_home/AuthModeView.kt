/*
 * Compound view for choosing between an open and a private charging authorization mode, alongside
 * a card list, a progress bar and warning texts. selectionEnabled switches both mode rows between
 * clickable styling and disabled styling. Clicking a row sets selection, which syncs both toggle
 * buttons and the open-mode note, then reports the new value through onSelectionChanged. Assigning
 * the value that is already held does nothing and sends no report.
 */
package com.lansanor.android.emsp.charge_at_home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import unnamed.AuthModeBinding
import unnamed.applySelectableBackground
import unnamed.clearForeground

class AuthModeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): FrameLayout(context, attrs, defStyle) {

    /**
     * None means neither mode is chosen, and both buttons are unchecked.
     */
    enum class Selection {
        Open, Private, None;
    }

    /**
     * Inflated with this view as its attached parent, so the layout's children are added directly
     * into the frame.
     */
    private val binding = AuthModeBinding.inflate(LayoutInflater.from(context), this, true)

    val authorizedCardsRecyclerView: RecyclerView
        get() = binding.authorizedCardsRecyclerView

    val loading: ContentLoadingProgressBar
        get() = binding.loading

    /**
     * The setter does not run for the initial false, so the rows keep their layout styling and
     * have no click listener until this is first assigned. Setting it to true re-applies
     * backgrounds and listeners on each call, and neither value changes the current selection.
     */
    var selectionEnabled = false
        set(value) {
            field = value
            if (value) {
                bindPrivateMode()
                bindFreeMode()
            } else {
                unbindPrivateMode()
                unbindFreeMode()
            }
        }

    var stationsOfflineWarningVisible: Boolean = false
        set(value) {
            field = value
            binding.offlineStationTextView.visibility = if (value) VISIBLE else GONE
        }

    /**
     * One flag shows or hides both no-cards texts together.
     */
    var privateModeNoCardsWarningVisible: Boolean = false
        set(value) {
            field = value
            binding.noCardsPairedTextView.visibility = if (value) VISIBLE else GONE
            binding.privateModeNoCardsTextView.visibility = if (value) VISIBLE else GONE
        }

    var selection: Selection = Selection.None
        set(value) {
            // The early return keeps onSelectionChanged from firing again, for example when a
            // caller writes back the value it just received from the callback.
            if (field == value) {
                return
            }
            field = value
            // Example: Private checks privateModeButton, unchecks openModeButton and hides
            // anyoneCanChargeTextView, while None unchecks both buttons.
            binding.privateModeButton.isChecked = value == Selection.Private
            binding.openModeButton.isChecked = value == Selection.Open
            binding.anyoneCanChargeTextView.visibility = if (value == Selection.Open) VISIBLE else GONE
            // Fires after the views are updated, and also when selection is set from code, not
            // only on clicks. Assign the listener first if the initial value should be reported.
            onSelectionChanged?.invoke(field)
        }

    var onSelectionChanged: ((selection: Selection) -> Unit)? = null

    private fun bindFreeMode() {

        val title = binding.freeModeTitleTextView
        // Enabled rows use a muted title and an accent description, and the unbind methods turn
        // both to the disabled color.
        title.setMutedColor()

        val description = binding.freeModeDescriptionTextView
        description.setAccentColor()

        val layout = binding.freeModeContainer
        layout.applySelectableBackground()
        // setOnClickListener replaces any earlier listener, so enabling the row again does not
        // stack handlers.
        layout.setOnClickListener { layout: View ->
            selection = Selection.Open
        }

    }

    private fun bindPrivateMode() {

        val title = binding.privateModeTitleTextView
        title.setMutedColor()

        val description = binding.privateModeDescriptionTextView
        description.setAccentColor()

        val layout = binding.privateModeContainer
        layout.applySelectableBackground()
        layout.setOnClickListener { layout: View ->
            selection = Selection.Private
        }

    }

    private fun unbindFreeMode() {

        val title = binding.freeModeTitleTextView
        title.setDisabledColor()

        val description = binding.freeModeDescriptionTextView
        description.setDisabledColor()

        val layout = binding.freeModeContainer
        // Dropping the selectable background removes the press feedback from the disabled row.
        layout.clearForeground()
        layout.isClickable = false
        layout.isFocusable = false
        layout.setOnClickListener(null)

    }

    private fun unbindPrivateMode() {

        val title = binding.privateModeTitleTextView
        title.setDisabledColor()

        val description = binding.privateModeDescriptionTextView
        description.setDisabledColor()

        val layout = binding.privateModeContainer
        layout.clearForeground()
        layout.isClickable = false
        layout.isFocusable = false
        layout.setOnClickListener(null)

    }

}
