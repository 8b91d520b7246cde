/*
 * A compound form view that inflates an address layout into itself and exposes its name and
 * address fields along with their input layouts. The children's saved state goes through this
 * view's own state rather than the window's shared container. The dispatch overrides freeze and
 * thaw only this view. onSaveInstanceState packs the array from SparseArrayStateUtil.save into an
 * AddressInputSavedState, and onRestoreInstanceState hands it back to
 * SparseArrayStateUtil.restore. Because each instance inflates the same layout, its children share
 * view IDs, and keeping their states apart stops instances overwriting each other's fields.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.step_3_user_info.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import unnamed.AddressInputBinding
import unnamed.SparseArrayStateUtil

class AddressInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    /**
     * The setter shows or hides the name input layout. The initial false does not run the setter,
     * so the inflated layout's own visibility applies until the property is first assigned.
     */
    var nameEnabled = false
        set(value) {
            field = value
            binding.nameInputLayout.isVisible = value
        }

    /**
     * Passing true attaches the inflated layout to this view, so no addView call is needed.
     */
    private val binding = AddressInputBinding.inflate(LayoutInflater.from(context), this, true)

    val firstNameEditText: TextInputEditText get() = binding.firstNameEditText
    val nameInputLayout: TextInputLayout get() = binding.nameInputLayout

    val addressTitleTextView: TextView get() = binding.addressTitleTextView

    val addressLineOneEditText: TextInputEditText get() = binding.addressLineOneEditText
    val addressLineOneInputLayout: TextInputLayout get() = binding.addressLineOneInputLayout

    val addressLineTwoEditText: TextInputEditText get() = binding.addressLineTwoEditText
    val addressLineTwoInputLayout: TextInputLayout get() = binding.addressLineTwoInputLayout

    val cityEditText: TextInputEditText get() = binding.cityEditText
    val cityInputLayout: TextInputLayout get() = binding.cityInputLayout

    val zipEditText: TextInputEditText get() = binding.zipEditText
    val zipInputLayout: TextInputLayout get() = binding.zipInputLayout

    val stateProvinceEditText: TextInputEditText get() = binding.stateProvinceEditText
    val stateProvinceInputLayout: TextInputLayout get() = binding.stateProvinceInputLayout

    val countryEditText: TextInputEditText get() = binding.countryEditText
    val countryInputLayout: TextInputLayout get() = binding.countryInputLayout

    override fun onSaveInstanceState(): Parcelable {
        // Wrapping the super state keeps the base View state, while the children's states travel
        // in sparseArray.
        return AddressInputSavedState(super.onSaveInstanceState()).apply { sparseArray = SparseArrayStateUtil.save(this@AddressInputView) }
    }

    // Child states are kept inside this view's own saved state instead of the shared container
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Any other state type is passed to super unchanged. For our own type, super gets the
        // unwrapped superState, not the wrapper.
        if (state is AddressInputSavedState) {
            super.onRestoreInstanceState(state.superState)
            state.sparseArray?.let { SparseArrayStateUtil.restore(this, it) }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * This mirrors dispatchSaveInstanceState: children are not thawed from the shared container,
     * because onRestoreInstanceState restores them.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    internal class AddressInputSavedState: View.BaseSavedState {

        var sparseArray: SparseArray<Parcelable>? = null

        constructor(superState: Parcelable?) : super(superState)

        constructor(source: Parcel) : super(source) {
            // The read order must match writeToParcel: the super state comes first, then the
            // array.
            sparseArray = source.readSparseArray(AddressInputSavedState::class.java.classLoader)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeSparseArray(sparseArray as SparseArray<*>)
        }

        companion object {
            @Suppress("unused") @JvmField val CREATOR = object : Parcelable.Creator<AddressInputSavedState> {
                override fun createFromParcel(source: Parcel) = AddressInputSavedState(source)
                override fun newArray(size: Int): Array<AddressInputSavedState?> = arrayOfNulls(size)
            }
        }
    }


}
