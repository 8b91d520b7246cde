package unnamed

/**
 * A key to the initial registration source.
 */

object RegistrationSourceKey : StorageKey() {

    /**
     * All reads and writes through this key use this fixed string.
     */
    private val SOURCE_KEY = "registration_source"

    override fun key(): String = SOURCE_KEY

}
