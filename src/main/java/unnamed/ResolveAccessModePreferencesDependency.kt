/*
 * Works as a no-argument function that looks up an AccessModePreferences instance only when
 * invoked, choosing where to look by the provider's runtime type.
 */
package unnamed

import org.koin.core.parameter.ParametersDefinition

class ResolveAccessModePreferencesDependency(
    private val repositoryProvider: RepositoryProvider,
    private val qualifier: ValueHolder,
    private val parameters: ParametersDefinition,
) : () -> Any? {
    /**
     * A ScrollStateProvider is asked through its state; any other provider goes through
     * repository, registry and scope. Both paths pass the same class, qualifier and parameters,
     * and the result is untyped, so callers cast it.
     */
    override operator fun invoke(): Any? =
        when (repositoryProvider) {
            is ScrollStateProvider -> {
                repositoryProvider.state.get(
                    AccessModePreferences::class,
                    qualifier,
                    parameters,
                )
            }

            else -> repositoryProvider.getRepository().getRegistry().getScope().get(
                AccessModePreferences::class,
                qualifier,
                parameters,
            )
        }
}
