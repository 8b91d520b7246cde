/*
 * Holds the help and support screen data: contact items, a backup phone text with a visibility
 * flag, and an FAQ URI.
 */
package unnamed

data class HelpAndSupportViewState (
    val contactUsItems: List<ContactUsItem>,
    val backupPhone: UiText,
    val backupPhoneVisible: Boolean,
    val faqUri: String
)
