/*
 * Describes a request that yields T or fails with U. It runs blocking, as a coroutine or through a
 * callback, and can first be refined by parameters, query values and headers, each returning a
 * request to chain.
 */
package unnamed

import com.auth0.android.Auth0Exception
import com.auth0.android.callback.Callback

/**
 * execute and executeSuspend throw Auth0Exception; enqueue reports through the callback instead.
 */
interface ApiRequest<T, U : Auth0Exception> {

  @Throws(Auth0Exception::class)
  fun execute(): T

  @Throws(Auth0Exception::class)
  suspend fun executeSuspend(): T

  fun enqueue(callback: Callback<T, U>)

  fun withParameters(parameters: Map<String, String>): ApiRequest<T, U>

  fun withQuery(name: String, value: String): ApiRequest<T, U>

  fun withHeader(name: String, value: String): ApiRequest<T, U>
}
