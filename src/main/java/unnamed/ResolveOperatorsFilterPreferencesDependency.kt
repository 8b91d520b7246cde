/*
 * Works as a no-argument function that looks up an OperatorsFilterPreferences instance only when
 * invoked, choosing where to look by the provider's runtime type.
 */
package unnamed

import org.koin.core.parameter.ParametersDefinition

class ResolveOperatorsFilterPreferencesDependency(
    private val repositoryProvider: RepositoryProvider,
    private val qualifier: ValueHolder,
    private val parameters: ParametersDefinition,
) : () -> Any? {
    /**
     * A ScrollStateProvider is asked through its state; any other provider goes through
     * repository, registry and scope. Both paths pass the same class, qualifier and parameters,
     * and the untyped result needs a cast.
     */
    override operator fun invoke(): Any? =
        when (repositoryProvider) {
            is ScrollStateProvider -> {
                repositoryProvider.state.get(
                    OperatorsFilterPreferences::class,
                    qualifier,
                    parameters,
                )
            }

            else -> repositoryProvider.getRepository().getRegistry().getScope().get(
                OperatorsFilterPreferences::class,
                qualifier,
                parameters,
            )
        }
}
