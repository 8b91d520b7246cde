package unnamed

/**
 * Function object that writes the given name, which may be null, into mutable settings.
 */
object NameUpdater : (Settings.Mutable, String?) -> Unit {
    override fun invoke(settings: Settings.Mutable, name: String?) {
        settings.setName(name)
    }
}
