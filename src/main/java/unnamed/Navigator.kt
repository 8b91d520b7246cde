package unnamed

/**
 * Makes sure the signed-in user has a subscriber at the backend, which charging, cards and
 * payment need. [create], [navigate] and [isSubscriberCreated] are other names of
 * [createSubscriber].
 */
interface Navigator {
    /**
     * Creates the subscriber if it does not exist yet; true when there is one afterwards.
     */
    suspend fun createSubscriber(): Boolean

    suspend fun create(): Boolean = createSubscriber()

    suspend fun navigate(): Boolean = createSubscriber()

    suspend fun isSubscriberCreated(): Boolean = createSubscriber()
}

/**
 * Asks the backend for the subscriber (`POST customer/v1/subscriber` makes it when it is missing)
 * while the user is logged in. After the first success no further request is made.
 */
class NavigatorImpl(
    private val chargeAndPayApi: ChargeAndPayApi,
    private val loggedIn: MutableValueHolder<Boolean>,
) : Navigator {

    @Volatile
    private var created = false

    override suspend fun createSubscriber(): Boolean {
        if (created) return true
        if (!loggedIn.value) return false
        created = chargeAndPayApi.getSubscriberInfo() is ApiResult.Success
        return created
    }
}
