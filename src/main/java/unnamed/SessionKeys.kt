/*
 * Fixed string keys for each CarDetailsCacheKeys entry, such as cars, profiles, consent, user and
 * config.
 */
package unnamed

object SessionKeys : CarDetailsCacheKeys {
    override val carsKey = "cars"

    override val profilesKey = "profiles"

    override val consentKey = "consent"

    override val selectedCarKey = "selected-car"

    override val userKey = "user"

    override val configKey = "config"

    override val selectedProfileKey = "selected-profile"
}
