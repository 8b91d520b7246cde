package unnamed

interface AnnotatedTextHolder {

    fun setAnnotatedString(annotatedString: AnnotatedText?)

    fun getAnnotatedString(): AnnotatedText?

    fun hasText(): Boolean {
        // A null annotated string counts as no text, the same as an empty one.
        return getAnnotatedString()?.isNotEmpty() == true
    }
}
