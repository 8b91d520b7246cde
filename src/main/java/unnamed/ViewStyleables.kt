/*
 * Exposes the generated styleable array and attribute indexes for reading IllustrationImageView's
 * XML attributes.
 */
package unnamed

/**
 * The XML attributes of IllustrationImageView.
 */
object ViewStyleables {
    val IllustrationImageView: IntArray = R.styleable.IllustrationImageView
    val IllustrationImageView_illustration = R.styleable.IllustrationImageView_illustration
    val IllustrationImageView_icon = R.styleable.IllustrationImageView_icon
}
