package unnamed

/**
 * A view model over the user's terms and conditions consents.
 */
abstract class TermsViewModel : BaseViewModel5()

/**
 * [TermsViewModel] on the consent API, the subscription terms guard and the signed-in user.
 */
class TermsViewModelImpl(
    private val consentApi: ConsentApi,
    private val subscriptionTermsGuard: Config,
    private val userRepository: AuthRepository
) : TermsViewModel()
