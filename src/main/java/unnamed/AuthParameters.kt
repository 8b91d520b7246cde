/*
 * Keeps a string-to-string parameter map behind a private constructor, reached through create,
 * which copies the given map so later changes to it have no effect here. put and the with-methods
 * change this instance in place and return it, so calls can be chained. Reading parameters returns
 * a copy.
 */
package unnamed

import java.util.LinkedHashMap

class AuthParameters private constructor(
    parameters: Map<String, String>,
) {
    private val mutableParameters = parameters.toMutableMap()

    val parameters: Map<String, String>
        get() = mutableParameters.toMap()

    fun put(
        key: String,
        value: String?,
    ): AuthParameters {
        // A null value removes the key instead of storing it, so put("connection", null) drops any
        // earlier connection.
        if (value == null) {
            mutableParameters.remove(key)
        } else {
            mutableParameters[key] = value
        }
        return this
    }

    fun withClientId(clientId: String): AuthParameters = put("client_id", clientId)

    fun withConnection(connection: String): AuthParameters = put("connection", connection)

    fun withGrantType(grantType: String): AuthParameters = put("grant_type", grantType)

    fun withRefreshToken(refreshToken: String): AuthParameters = put("refresh_token", refreshToken)

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(parameters: Map<String, String> = LinkedHashMap()): AuthParameters = AuthParameters(parameters)
    }
}
