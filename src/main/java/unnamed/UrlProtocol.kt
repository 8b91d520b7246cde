/*
 * Represents a URL protocol name with its default port, and compares protocols by both fields. The
 * companion builds five built-in protocols and indexes them by name. fromName lowercases the input
 * and returns the matching built-in protocol. For any other name it builds a new protocol with
 * port 0, which still has to pass the lower-case check in the second init.
 */
package unnamed

import io.ktor.util.toLowerCasePreservingASCIIRules

public class UrlProtocol public constructor(name : kotlin.String, defaultPort : kotlin.Int) {
    public val name : kotlin.String

    public val defaultPort : kotlin.Int

    init {
        this.name = name
        this.defaultPort = defaultPort
    }

    /**
     * Digits and symbols are not lower case, so a name like "h2" throws. An empty name passes
     * because all is true on an empty string.
     */
    init {
        // Construction throws IllegalArgumentException unless every character of name is
        // lower case.
        require(this.name.all(Char::isLowerCase)) { "All characters should be lower case" }
    }

    public override fun equals(other : kotlin.Any?) : kotlin.Boolean {
        if (this === other) return true
        if (other !is UrlProtocol) return false
        if (this.name != other.name) return false
        if (this.defaultPort != other.defaultPort) return false
        return true
    }

    public override fun hashCode() : kotlin.Int {
        var result = this.name.hashCode()
        result = (31) * (result) + (this.defaultPort.hashCode())
        return result
    }

    public override fun toString() : kotlin.String {
        return "URLProtocol(name=$name, defaultPort=$defaultPort)"
    }

    public companion object {
        private val HTTP : UrlProtocol = UrlProtocol("http", 80)

        private val HTTPS : UrlProtocol = UrlProtocol("https", 443)

        private val WS : UrlProtocol = UrlProtocol("ws", 80)

        private val WSS : UrlProtocol = UrlProtocol("wss", 443)

        private val SOCKS : UrlProtocol = UrlProtocol("socks", 1080)

        /**
         * The five names are distinct, so each key maps to exactly one protocol.
         */
        private val byName : kotlin.collections.Map<kotlin.String, UrlProtocol> =
                kotlin.collections.listOf(HTTP, HTTPS, WS, WSS, SOCKS).associateBy { el -> el.name }

        public fun http() : UrlProtocol {
            return HTTP
        }

        public fun getByName() : kotlin.collections.Map<kotlin.String, UrlProtocol> {
            return byName
        }

        public fun fromName(name : kotlin.String) : UrlProtocol {
            val lowerName = name.toLowerCasePreservingASCIIRules()
            // Example: "FTP" gives a new UrlProtocol("ftp", 0) on each call. "H2" lowercases to
            // "h2" and throws in init.
            return byName[lowerName] ?: UrlProtocol(lowerName, 0)
        }
    }
}
