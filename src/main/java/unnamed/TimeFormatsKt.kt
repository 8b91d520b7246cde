/*
 * Lazily builds, on the first read of parser, a time format that reads hour:minute, with an
 * alternative branch that adds seconds and an optional fraction of one to nine digits.
 */
package unnamed

private val parserLazy = lazy {
    TimeFormat.build {
        hour()
        char(':')
        minute()
        alternativeParsing({ }) {
            char(':')
            second()
            optional {
                char('.')
                secondFraction(1, 9)
            }
        }
    }
}
val defaultOptions = TimeFields()
val parser: TimeFormat
    get() = parserLazy.value
