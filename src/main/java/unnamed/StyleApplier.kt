package unnamed

internal class StyleApplier(
    private val builder: AnnotatedText.Builder,
) {
    fun apply(
        style: Style,
        start: Int,
        end: Int,
    ) {
        // Passes the style and range through unchanged. Nothing checks that start is not after
        // end.
        builder.addStyle(style, start, end)
    }
}
