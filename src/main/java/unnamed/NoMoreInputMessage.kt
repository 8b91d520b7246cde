/*
 * Supplies a fixed message string each time it is invoked as a function.
 */
package unnamed

internal object NoMoreInputMessage : () -> String {
  override fun invoke(): String = "There is more input to consume"
}
