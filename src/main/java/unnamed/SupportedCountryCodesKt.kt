/*
 * Fixed list of three ISO two-letter country codes: Spain, Italy, Greece.
 */
package unnamed

val supportedCountryCodes = listOf("ES", "IT", "GR")
