package unnamed

import java.util.Locale

/**
 * The device's current default locale, read again on every access so a language change in the
 * system settings is picked up by the next request.
 */
internal class DefaultLocaleProvider : LocaleProvider {
    override val locale: Locale get() = Locale.getDefault()

    override val tag: String get() = locale.toLanguageTag()
}
