package unnamed

import com.auth0.android.Auth0Exception as ApiException
import com.auth0.android.callback.Callback

/**
 * execute and executeSuspend throw ApiException; enqueue reports through the callback instead.
 */
interface ApiRequest<T, U : ApiException> {

  @Throws(ApiException::class)
  fun execute(): T

  @Throws(ApiException::class)
  suspend fun executeSuspend(): T

  fun enqueue(callback: Callback<T, U>)

  fun withParameters(parameters: Map<String, String>): ApiRequest<T, U>

  fun withQuery(name: String, value: String): ApiRequest<T, U>

  fun withHeader(name: String, value: String): ApiRequest<T, U>
}
