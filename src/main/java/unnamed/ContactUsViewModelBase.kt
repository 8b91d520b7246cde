package unnamed

/**
 * The help and support screen: [createState] loads the contacts, backup phone number and FAQ
 * address it shows.
 */
abstract class ContactUsViewModelBase : BaseViewModel() {

    abstract suspend fun createState(): HelpAndSupportViewState
}
