/*
 * Holds one contact entry as a value: an Int icon, a label, its ContactType and a sub-label.
 */
package unnamed

data class ContactUsItem(
    val icon: Int,
    val label: UiText,
    val type: ContactType,
    val subLabel: UiText
)
