/*
 * Supplies an OkHttp interceptor that forwards each request to the chain unchanged and returns its
 * response.
 */
package unnamed

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class NetworkInterceptorProvider(
    private val context: Context,
) {
    private fun interceptChain(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        return chain.proceed(originalRequest)
    }

    fun interceptor(): Interceptor =
        Interceptor { chain -> interceptChain(chain) }
}
