/*
 * Builds the help-and-support contact screen state. createState starts from an empty list, appends
 * an email entry, then appends a phone entry only when a phone label exists. Each entry carries
 * the source's area code, and the list is paired with a backup phone and an FAQ URL. The extension
 * helpers return modified copies rather than mutating their receiver.
 */
package unnamed

class ContactUsViewModel(
    private val contactUsDetails: HotlineSource,
    private val faqLinkUseCase: FaqLinkUseCase,
) : ContactUsViewModelBase() {

    private suspend fun List<ContactUsItem>.addEmailContact(): List<ContactUsItem> =
        toMutableList().apply {
            add(
                ContactUsItem(
                    ContactRes.email,
                    UiText.ResourceLabel(ContactLabels.email),
                    ContactType.Email,
                    contactUsDetails.getAreaCode()
                )
            )
        }

    // The phone entry is only added when a phone label is available.
    private suspend fun List<ContactUsItem>.addPhoneContact(): List<ContactUsItem> =
        toMutableList().apply {
            // Returning from apply leaves the copy unchanged, so without a hotline label the list
            // holds only the email entry.
            if (contactUsDetails.getHotlinePhone() == UiText.empty())
                return@apply

            add(
                ContactUsItem(
                    ContactRes.phone,
                    contactUsDetails.getHotlinePhone(),
                    ContactType.Phone,
                    contactUsDetails.getAreaCode()
                )
            )
        }

    override suspend fun createState(): HelpAndSupportViewState {
        val backupPhone = contactUsDetails.getGermanHotline()
        val items = emptyList<ContactUsItem>()
            .addEmailContact()
            .addPhoneContact()
        // The backup phone is hidden when it equals UiText.empty(); the FAQ link is requested with
        // both arguments null.
        return HelpAndSupportViewState(
            contactUsItems = items,
            backupPhone = backupPhone,
            backupPhoneVisible = backupPhone != UiText.empty(),
            faqUri = faqLinkUseCase.getSubLinkUrl(null, null),
        )
    }
}
