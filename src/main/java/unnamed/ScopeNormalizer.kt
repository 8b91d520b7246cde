/*
 * Makes sure the scope parameter includes openid. A missing scope becomes "openid profile email",
 * and a scope without openid gets it appended.
 */
package unnamed

public object ScopeNormalizer {
    public fun addDefaultScope(parameters : kotlin.collections.MutableMap<kotlin.String, kotlin.String>) : kotlin.Unit {
        parameters["scope"] = if (parameters.containsKey("scope")) normalizeScope(parameters.getValue("scope")) else "openid profile email"
    }

    public fun normalizeScope(scope : kotlin.String) : kotlin.String {
        val scopeList : kotlin.collections.List<kotlin.String> = scope.split(" ").map { it.lowercase() }

        // Example: "Profile email" becomes "profile email openid", lowercased on the append path.
        // "OpenID email" is returned unchanged.
        return if (!scopeList.contains("openid")) (scopeList + "openid").joinToString(" ").trim()
        else scope
    }
}
