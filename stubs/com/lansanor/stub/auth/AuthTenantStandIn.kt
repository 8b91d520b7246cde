/*
 * STAND-IN, not project code: the Auth0 tenant's token endpoint, which can't be had. Auth0's own
 * AuthenticationAPIClient builds the requests (renewAuth's refresh-token grant, resetPassword) for the
 * tenant's https URL; this networking client sends them over Auth0's DefaultClient to the same
 * path on the backend stand-in at [baseUrl] (the app's AppConfig.baseElliUrl), which answers as
 * the tenant does (stubs/com/lansanor/stub/backend/BackendServer, routes oauth/token and dbconnections/change_password).
 */
package com.lansanor.stub.auth

import com.auth0.android.request.DefaultClient
import com.auth0.android.request.NetworkingClient
import com.auth0.android.request.RequestOptions
import com.auth0.android.request.ServerResponse
import okhttp3.HttpUrl.Companion.toHttpUrl

class AuthTenantStandIn(private val baseUrl: () -> String) : NetworkingClient {

    private val client = DefaultClient()

    override fun load(url: String, options: RequestOptions): ServerResponse {
        val tenant = url.toHttpUrl()
        val local = baseUrl().toHttpUrl().newBuilder()
            .encodedPath(tenant.encodedPath)
            .encodedQuery(tenant.encodedQuery)
            .build()
        return client.load(local.toString(), options)
    }
}
