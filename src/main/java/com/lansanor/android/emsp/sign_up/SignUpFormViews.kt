/*
 * Exposes the sign-up form's views under field names, each as an internal getter with no backing
 * field, so every read goes straight to the binding's property.
 */
package com.lansanor.android.emsp.sign_up

import unnamed.RegistrationFormBinding

// SignUpFragment reads the form's views under their field names; RegistrationFormBinding holds
// them under other names (fragment_sign_up.xml gives each its hint).
internal val RegistrationFormBinding.firstNameEditText get() = confirmInput
/**
 * Each field comes as two views: the edit text and its TextInputLayout. The getters' types are
 * inferred from the binding's properties, so renaming or retyping a view in the layout changes
 * these extensions too.
 */
internal val RegistrationFormBinding.firstNameTextInputLayout get() = confirmLayout
internal val RegistrationFormBinding.lastNameEditText get() = phoneInput
internal val RegistrationFormBinding.lastNameTextInputLayout get() = phoneLayout
internal val RegistrationFormBinding.emailEditText get() = emailInput
internal val RegistrationFormBinding.emailTextInputLayout get() = emailLayout
internal val RegistrationFormBinding.passwordEditText get() = passwordInput
internal val RegistrationFormBinding.passwordTextInputLayout get() = passwordLayout
internal val RegistrationFormBinding.countryEditText get() = addressInput
internal val RegistrationFormBinding.countryTextInputLayout get() = addressLayout
internal val RegistrationFormBinding.acceptTermsCheckBox get() = termsCheckBox
internal val RegistrationFormBinding.termsHtmlTextView get() = descriptionText
internal val RegistrationFormBinding.termsGroup get() = group
internal val RegistrationFormBinding.progress get() = progressBar
