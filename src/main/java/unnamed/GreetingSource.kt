package unnamed

/**
 * The greeting of the signed-in user ([GreetingProvider]); empty when the user can't be read.
 */
fun interface GreetingSource {
    suspend fun getGreeting(): String
}
