/*
 * Returns the locale's language tag through Locale's own member toLanguageTag.
 */
package unnamed

import java.util.Locale

fun Locale.toLanguageTag(): String {
    return this.toLanguageTag()
}
