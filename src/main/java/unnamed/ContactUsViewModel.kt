package unnamed

class ContactUsViewModel(
    private val contactUsDetails: ContactUsDetails,
    private val faqLinkUseCase: FaqLinkUseCase,
) : BaseViewModel<HelpAndSupportViewState>() {

    /**
     * Copies the receiver and returns the copy with the email entry appended; the receiver list is
     * unchanged.
     */
    private suspend fun List<ContactUsItem>.addEmailContact(): List<ContactUsItem> =
        toMutableList().apply {
            add(
                ContactUsItem(
                    ContactRes.email,
                    UiText.ResourceLabel(ContactLabels.email),
                    ContactType.Email,
                    contactUsDetails.getContactValue()
                )
            )
        }

    // The phone entry is only added when a phone label is available.
    private suspend fun List<ContactUsItem>.addPhoneContact(): List<ContactUsItem> =
        toMutableList().apply {
            if (contactUsDetails.getPhoneLabel() == UiText.empty())
                return@apply

            add(
                ContactUsItem(
                    ContactRes.phone,
                    contactUsDetails.getPhoneLabel(),
                    ContactType.Phone,
                    contactUsDetails.getContactValue()
                )
            )
        }

    override suspend fun createState(): HelpAndSupportViewState {
        val backupPhone = contactUsDetails.getBackupPhone()
        // Email always comes first; the phone entry, when present, follows it, so list order is
        // fixed by this call chain.
        val items = emptyList<ContactUsItem>()
            .addEmailContact()
            .addPhoneContact()
        return HelpAndSupportViewState(
            contacts = items,
            backupPhone = backupPhone,
            backupPhoneVisible = backupPhone != UiText.empty(),
            faqUri = faqLinkUseCase.getFaqUri(),
        )
    }
}
