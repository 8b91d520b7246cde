/*
 * Groups a Koin logger, a scope and an optional parameters holder that defaults to null.
 */
package unnamed

import org.koin.core.logger.Logger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ScopeConfig(
    val logger: Logger,
    val scope: Scope,
    val parameters: ParametersHolder? = null
)
