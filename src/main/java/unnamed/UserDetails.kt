package unnamed

/**
 * The signed-in user as shown in the app: the first name used in greetings, and the id and e-mail
 * used when linking a vehicle account. A missing user gives an empty [name].
 */
data class UserDetails(
    val name: String,
    val id: String = "",
    val email: String = ""
) {
    /** The name shown for the user, [name]. */
    fun userName(): String = name
}
