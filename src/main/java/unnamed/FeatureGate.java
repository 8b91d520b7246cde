/*
 * Reads from ConfigProvider2, once and in the constructor, whether RemoteFlag is enabled;
 * getEnabled returns that snapshot and never a fresh value.
 */
package unnamed;

import androidx.annotation.NonNull;

public class FeatureGate {

    private final boolean enabled;

    public FeatureGate(@NonNull final ConfigProvider2 configProvider) {
        enabled = configProvider.isEnabled(RemoteFlag.class);
    }

    public boolean getEnabled() {
        return enabled;
    }
}
