package unnamed

import java.util.Locale

/*
 * The forms the request code reads the device locale in. Each gives the BCP 47 tag
 * ("de-DE") that the Accept-Language header carries, except getLocale, which gives the Locale.
 */

fun LocaleProvider.languageTag(): String = tag

fun LocaleProvider.locale(): String = tag

fun LocaleProvider.language(): String = tag

fun LocaleProvider.current(): String = tag

fun LocaleProvider.currentLocale(): String = tag

fun LocaleProvider.getTag(): String = tag

fun LocaleProvider.get(): String = tag

fun LocaleProvider.getLocale(): Locale = locale
