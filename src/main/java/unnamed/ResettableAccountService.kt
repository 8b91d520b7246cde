package unnamed

/**
 * An [AccountService] that keeps what it fetched; [reset] drops it, so the next call asks the
 * server again.
 */
interface ResettableAccountService : AccountService {
    fun reset()
}
