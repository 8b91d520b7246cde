/*
 * Lists the registration form fields, from the names and email to the terms checkbox.
 */
package unnamed

enum class RegistrationField {
  FIRST_NAME,
  LAST_NAME,
  EMAIL,
  PASSWORD,
  COUNTRY,
  TERMS_CHECKBOX
}
