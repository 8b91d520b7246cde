/*
 * Holds an alpha value together with a Float ValueSource named animationSpec.
 */
package unnamed

data class Fade(
  val alpha: Float,
  val animationSpec: ValueSource<Float>
)
