package unnamed

/**
 * Reads the signed-in user's e-mail address from the identity service; null when it cannot be
 * had.
 */
interface GetUserEmail {
    suspend operator fun invoke(): UserEmail?
}

/** A user's e-mail address as the identity service holds it. */
@JvmInline
value class UserEmail(val value: String)
