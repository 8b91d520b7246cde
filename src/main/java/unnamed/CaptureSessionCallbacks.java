/*
 * Defines how callers drive a camera capture session and receive its events. A session is built
 * from a camera descriptor and three output targets, requests are submitted or made repeating
 * through int-returning calls, and results come back through the nested listener. Every listener
 * callback defaults to a no-op, so implementers override only what they need.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public interface CaptureSessionCallbacks {
    /**
     * Returns -1 unless overridden, so a caller sees -1 from any implementation that keeps this
     * default.
     */
    default int getRepeatingRequestId(CaptureParameters parameters, CaptureEventListener captureEventListener) {
        return -1;
    }

    int startRepeating(CaptureEventListener captureEventListener);

    SessionSetup createSession(CameraDescriptor cameraCaptureSession, OutputTarget firstOutput, OutputTarget secondOutput, OutputTarget thirdOutput);

    void onSessionClosed();

    /**
     * The default is Collections.emptySet(), which is immutable, so callers must not add to the
     * returned set.
     */
    default Set<Integer> getPendingIds() {
        return Collections.emptySet();
    }

    void onConfigured(CaptureParameters parameters);

    int submitRequest(CaptureEventListener captureEventListener);

    void setRepeatingRequest(RequestSubmitter requestSubmitter);

    void abortCaptures();

    void close();

    public interface CaptureEventListener {
        default void onCaptureCancelled(int i) {
        }

        default void onCaptureCompleted(long j, int i, Map<CaptureResult.Key, Object> map) {
        }

        default void onCaptureFrameAvailable(int i, long j) {
        }

        default void onCaptureSequenceAborted(int i) {
        }

        default void onCaptureSequenceStarted(int i) {
        }

        default void onCaptureStopped(int i) {
        }
    }
}
