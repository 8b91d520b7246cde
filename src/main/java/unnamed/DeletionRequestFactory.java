/*
 * Returns a new, unconfigured DeletionRequest.Builder from Android's measurement API on every
 * call.
 */
package unnamed;

import android.adservices.measurement.DeletionRequest;

public final class DeletionRequestFactory {

    public static DeletionRequest.Builder newBuilder() {
        return new DeletionRequest.Builder();
    }
}
