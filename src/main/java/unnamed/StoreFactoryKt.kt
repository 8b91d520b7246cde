/*
 * Builds an is3.b by passing two context-derived values to ks3.
 */
package unnamed

import android.content.Context

fun createStore(context: Context): is3.b = ks3(yc(context), bd.a(context))
