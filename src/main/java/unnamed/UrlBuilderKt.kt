package unnamed

/**
 * Appends full url represented by this [UrlBuilder] to the specified [out]
 * [Appendable] instance.
 */
fun UrlBuilder.appendTo(out: Appendable): Appendable = out.appendUrl(this)

private fun <A : Appendable> A.appendHostAndPath(host: String, encodedPath: String): A {
    append("://")
    append(host)

    // A path that already starts with a slash is written as is; otherwise a slash is inserted, so
    // the path a/b gives host/a/b.
    if (encodedPath.startsWith('/')) {
        append(encodedPath)
        return this
    }

    append('/')
    append(encodedPath)
    return this
}

private fun <A : Appendable> A.appendUserInfo(encodedUser: String, host: String): A {
    append(":")
    append(encodedUser)
    append(host)
    return this
}

private fun <A : Appendable> A.appendUrl(url: UrlBuilder): A {
    append(url.protocol.name)
    when (url.protocol.name) {
        "file" -> {
            return appendHostAndPath(url.host, url.encodedPath)
        }
        "mailto" -> {

            return appendUserInfo(url.encodedUserAndPassword, url.host)
        }
        else -> {}
    }
    append("://")

    append(url.authority)
    HttpRequests.appendUrlFullPath(this, url.encodedPath, url.encodedParameters, url.trailingQuery)

    if (url.fragment.isNotEmpty()) {
        append('#')
        append(url.fragment)
    }

    return this
}

val UrlBuilder.authority: String
    get() = buildString {
        append(encodedUserAndPassword)
        append(host)

        // Port 0 and the protocol's default port are left out; for https, 443 is omitted while
        // 8443 is written as :8443.
        if (port != 0 && port != protocol.defaultPort) {
            append(":")
            append(port.toString())
        }
    }

var UrlBuilder.encodedPath: String
    get() = encodedPathSegments.joinPathSegments()
    set(value) {
        encodedPathSegments = when {
            // A blank value gives no segments and a single slash gives the root segments;
            // otherwise a/b splits to [a, b] and /a splits to ["", a], keeping the leading empty
            // segment.
            value.isBlank() -> emptyList()
            value == "/" -> rootPathSegments()
            else -> value.split('/').toMutableList()
        }
    }

val UrlBuilder.encodedUserAndPassword: String
    get() = buildString {
        HttpRequests.appendUserAndPassword(this, encodedUser, encodedPassword)
    }

private fun List<String>.joinPathSegments(): String = when {
    isEmpty() -> ""
    // A single empty segment stands for the root path, so it renders as a slash; ["", a] joins to
    // /a.
    size == 1 -> if (first().isEmpty()) "/" else first()
    else -> joinToString("/")
}
