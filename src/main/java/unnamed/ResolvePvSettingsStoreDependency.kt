/*
 * Works as a no-argument function that looks up a PvSettingsStore instance only when invoked,
 * choosing where to look by the provider's runtime type.
 */
package unnamed

import org.koin.core.parameter.ParametersDefinition

class ResolvePvSettingsStoreDependency(
    private val repositoryProvider: RepositoryProvider,
    private val qualifier: ValueHolder,
    private val parameters: ParametersDefinition,
) : () -> Any? {
    /**
     * A ScrollStateProvider answers through its state; any other provider goes through repository,
     * registry and scope with identical arguments. Callers cast the Any? result.
     */
    override operator fun invoke(): Any? =
        when (repositoryProvider) {
            is ScrollStateProvider ->
                repositoryProvider.state.get(PvSettingsStore::class, qualifier, parameters)
            else -> repositoryProvider.getRepository().getRegistry().getScope().get(
                PvSettingsStore::class,
                qualifier,
                parameters,
            )
        }
}
