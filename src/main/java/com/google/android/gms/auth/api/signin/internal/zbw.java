/*
 * Loader callbacks for SignInHubActivity. They create a zbc loader over every registered
 * GoogleApiClient. When that loader finishes, they pass the two values returned by the activity's
 * static zba and zbb methods to setResult and then close the activity.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import unnamed.ContentLoader;
import unnamed.LoaderRegistry;

final class zbw implements LoaderRegistry.Callbacks {

    final SignInHubActivity zba;

    zbw(SignInHubActivity hubActivity, zbv request) {
        this.zba = hubActivity;
    }

    @Override
    public final ContentLoader onCreateLoader(int id, Bundle bundle) {
        return new zbc(this.zba, GoogleApiClient.getAllClients());
    }

    @Override
    public final void onLoadFinished(ContentLoader loader, Object data) {
        Void voidR = (Void) data;
        // Runs after the loader returns, so the result is set only once the wait for the clients
        // has ended.
        this.zba.setResult(SignInHubActivity.zba(this.zba), SignInHubActivity.zbb(this.zba));
        this.zba.finish();
    }

    @Override
    public final void onLoaderReset(ContentLoader loader) {
    }
}
