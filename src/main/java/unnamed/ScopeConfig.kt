package unnamed

/**
 * parameters is optional and may be left null.
 */
class ScopeConfig(
    val logger: BaseLogger,
    val scope: Scope,
    val parameters: ParametersHolder? = null
)
