/*
 * Base for header values holding main content plus name=value parameters, with case-insensitive
 * lookup and rendering to header text.
 */
package unnamed

public abstract class ParameterizedHeader(protected val content: String, public val parameters: List<HeaderValueParam>) {

    public fun getParameter(name: String): String? {
        val ownParams = parameters
        for (i in ownParams.indices) {
            val p = ownParams[i]
            // Case is ignored and the first match wins, so later duplicates are never returned.
            if (p.name.equals(name, ignoreCase = true)) {
                return p.value
            }
        }

        return null
    }

    public override fun toString(): String {
        val ownParams = parameters
        if (ownParams.isEmpty()) {
            return content
        }

        // Sizes the buffer as content plus name, value and three separator characters per
        // parameter; "text/html; charset=utf-8" gives 9 + 7 + 5 + 3 = 24.
        return buildString(content.length + ownParams.sumOf { it.name.length + it.value.length + 3 }) {
            append(content)
            ownParams.forEach { param ->
                append("; ")
                append(param.name)
                append("=")
                if (needsQuoting(param.value)) {
                    append(param.value.quote())
                } else {
                    append(param.value)
                }
            }
        }
    }

    public companion object
}
