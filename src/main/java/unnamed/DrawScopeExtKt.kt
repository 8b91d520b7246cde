/*
 * Switches the receiver DrawTarget to Default mode, returning setMode's result.
 */
package unnamed

fun DrawTarget.drawWithDefaults() = this.setMode(DrawTarget.Mode.Default)
