/*
 * Works as a no-argument function that looks up a FeatureFlags2 instance only when invoked,
 * choosing where to look by the provider's runtime type.
 */
package unnamed

import org.koin.core.parameter.ParametersDefinition

class ResolveFeatureFlags2Dependency(
    private val repositoryProvider: RepositoryProvider,
    private val qualifier: ValueHolder,
    private val parameters: ParametersDefinition,
) : () -> Any? {
    /**
     * A ScrollStateProvider answers through its state; every other provider goes through
     * repository, registry and scope, with the same qualifier and parameters. The result is Any?,
     * so callers cast it.
     */
    override operator fun invoke(): Any? =
        when (repositoryProvider) {
            is ScrollStateProvider -> {
                repositoryProvider.state.get(
                    FeatureFlags2::class,
                    qualifier,
                    parameters,
                )
            }

            else -> repositoryProvider.getRepository().getRegistry().getScope().get(
                FeatureFlags2::class,
                qualifier,
                parameters,
            )

        }
}
