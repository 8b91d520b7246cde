/*
 * Stores a nullable AnnotatedString; hasText is true only when it is non-null and non-empty.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString

interface AnnotatedTextHolder {

    fun setAnnotatedString(annotatedString: AnnotatedString?)

    fun getAnnotatedString(): AnnotatedString?

    fun hasText(): Boolean {
        return getAnnotatedString()?.isNotEmpty() == true
    }
}
