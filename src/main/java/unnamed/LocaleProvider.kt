package unnamed

import java.util.Locale

interface LocaleProvider {

    val tag: String

    val locale: Locale

    /**
     * invoke lets callers write LocaleProvider() to get the default implementation.
     */
    companion object {

        /**
         * Creates a new instance of [LocaleProvider].
         */
        operator fun invoke(): LocaleProvider = DefaultLocaleProvider()
    }
}
