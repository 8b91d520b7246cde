/*
 * Holds a header value with parameters; quality is the q parameter within 0..1, else 1.0.
 */
package unnamed

data class HeaderValue(val value: String, val params: List<HeaderValueParam>) {
    val quality = params.firstOrNull { it.name == "q" }?.value?.toDoubleOrNull()?.let {
        if (it in 0.0..1.0) {
            it
        } else {
            1.0
        }
    } ?: 1.0
}
