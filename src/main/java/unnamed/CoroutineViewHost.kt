/*
 * Declares a view host whose coroutine context comes from its scope, alongside its sessionStore,
 * router and clock members.
 */
package unnamed

import io.ktor.client.call.HttpClientCall
import kotlin.coroutines.CoroutineContext

public interface CoroutineViewHost : ViewHost, CoroutineContextHolder {

  public val sessionStore: HttpMethod

  public val router: Router

  /** Taken from [scope]. */
  override val coroutineContext: CoroutineContext
    get() = scope.coroutineContext

  public val scope: HttpClientCall

  public val clock: HttpRequest
}
