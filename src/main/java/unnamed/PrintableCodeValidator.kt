/*
 * Accepts a non-null code of 4 to 32 characters, each in the printable ASCII range 32 to 126; "AB
 * 12" passes and "AB" fails.
 */
package unnamed

class PrintableCodeValidator : CodeValidator {
    override fun isValid(code: String?): Boolean {
        return code != null && code.all { it.code in 32..126 } && code.length in 4..32
    }
}
