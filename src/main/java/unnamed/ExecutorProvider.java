/*
 * Chooses an executor: it returns the caller's executor when that is non-null, and otherwise calls
 * provider.get() afresh on each call.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.firebase.inject.Provider;

import java.util.concurrent.Executor;

@KeepForSdk
public class ExecutorProvider {
    private final Provider<Executor> provider;

    public ExecutorProvider(Provider<Executor> provider) {
        this.provider = provider;
    }

    @KeepForSdk
    public Executor resolveExecutor(Executor executor) {
        if (executor != null) {
            return executor;
        }
        return this.provider.get();
    }
}
