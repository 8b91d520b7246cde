package unnamed

import android.content.Context

fun createClient(context: Context): ApiClient {
    // The builder's defaults are used, and only the context is supplied.
    return ApiClient.Builder(context).build()
}
