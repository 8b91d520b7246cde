/*
 * Runs in the background and asks each GoogleApiClient in the given set to try signing in, with
 * this loader as the completion listener. It counts the clients whose maybeSignIn returned true
 * and waits for that many onComplete calls. Each call releases one permit on the shared semaphore.
 * onStartLoading drains leftover permits before forcing a new load, so completions from an earlier
 * run do not count toward the next one.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.SignInConnectionListener;

import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import androidx.loader.content.AsyncTaskLoader;

public final class zbc extends AsyncTaskLoader implements SignInConnectionListener {

    private final Set zbb;
    private final Semaphore zba = new Semaphore(0);

    public zbc(Context context, Set clients) {
        super(context);
        this.zbb = clients;
    }

    @Override
    public final Object loadInBackground() {
        int i = 0;
        for (GoogleApiClient googleApiClient : (Set<GoogleApiClient>) this.zbb) {
            if (googleApiClient.maybeSignIn(this)) {
                i++;
            }
        }
        try {
            // The wait is capped at five seconds and its boolean result is ignored, so loading
            // ends after a timeout just as it does after success. With a count of zero it returns
            // at once.
            this.zba.tryAcquire(i, 5, TimeUnit.SECONDS);
            return null;
        } catch (InterruptedException unused) {
            // Restores the interrupt flag so that code further up can still see the interruption.
            Thread.currentThread().interrupt();
            return null;
        }
    }

    @Override
    public final void onComplete() {
        this.zba.release();
    }

    @Override
    protected final void onStartLoading() {
        this.zba.drainPermits();
        forceLoad();
    }
}
