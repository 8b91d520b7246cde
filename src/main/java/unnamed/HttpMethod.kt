/*
 * Wraps an HTTP method name in a value type whose data-class equality compares only the string, so
 * HttpMethod("GET") equals HttpMethod.get. The companion creates each standard method once, and
 * its getters return those shared instances.
 */
package unnamed

data class HttpMethod(val value: String) {
    companion object {
        private val GET = HttpMethod("GET")
        private val POST = HttpMethod("POST")
        private val PUT = HttpMethod("PUT")
        private val PATCH = HttpMethod("PATCH")
        private val DELETE = HttpMethod("DELETE")
        private val HEAD = HttpMethod("HEAD")
        private val OPTIONS = HttpMethod("OPTIONS")

        val get : HttpMethod get() = GET
        val post : HttpMethod get() = POST
        val put : HttpMethod get() = PUT
        val patch : HttpMethod get() = PATCH
        val delete : HttpMethod get() = DELETE
        val head : HttpMethod get() = HEAD

        private val ALL = listOf(
            get, post, put, patch, delete, head, OPTIONS
        )
    }
}
