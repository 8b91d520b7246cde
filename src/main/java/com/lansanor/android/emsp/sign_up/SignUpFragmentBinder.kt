/*
 * Turns the fragment's root view into a RegistrationFormBinding for the viewBinding delegate.
 */
package com.lansanor.android.emsp.sign_up

import android.view.View
import unnamed.RegistrationFormBinding

internal object SignUpFragmentBinder : (View) -> RegistrationFormBinding {
    override fun invoke(view: View) = RegistrationFormBinding.bind(view)
}
