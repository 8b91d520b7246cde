/*
 * Contract for deciding whether a possibly null code string is valid.
 */
package unnamed

interface CodeValidator {
    fun isValid(code: String?): Boolean
}
