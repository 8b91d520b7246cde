/*
 * Builds an ApiService on demand from four injected providers. get pulls one value from each
 * provider in the order context, network client, repository, storage. It passes them to the
 * module's provideApiService method, and the result goes through a non-null check before it is
 * returned. The static create and provideInstance let callers build the factory, or the service
 * itself, without going through an instance.
 */
package unnamed;

import android.content.Context;

public final class ContextProviderFactory implements Factory<ApiService> {
    private final Provider2<Context> contextProvider;

    private final Provider2<NetworkClient> networkClientProvider;

    private final Provider2<Repository> repositoryProvider;

    private final Provider2<Storage> storageProvider;

    public ContextProviderFactory(Provider2<Context> contextProvider,
            Provider2<NetworkClient> networkClientProvider, Provider2<Repository> repositoryProvider,
            Provider2<Storage> storageProvider) {
        this.contextProvider = contextProvider;
        this.networkClientProvider = networkClientProvider;
        this.repositoryProvider = repositoryProvider;
        this.storageProvider = storageProvider;
    }

    public static ContextProviderFactory create(Provider2<Context> contextProvider,
            Provider2<NetworkClient> networkClientProvider, Provider2<Repository> repositoryProvider,
            Provider2<Storage> storageProvider) {
        return new ContextProviderFactory(contextProvider, networkClientProvider, repositoryProvider, storageProvider);
    }

    public static ApiService provideInstance(Context context, NetworkClient networkClient,
            Repository repository, Storage storage) {
        return Preconditions.checkNotNullFromProvides(ServiceModule3.provideApiService(context, networkClient, repository, storage));
    }

    @Override
    public ApiService get() {
        // Each call asks every provider again, so whether callers share one service depends on the
        // providers, not on this factory.
        return provideInstance(contextProvider.get(), networkClientProvider.get(), repositoryProvider.get(), storageProvider.get());
    }
}
