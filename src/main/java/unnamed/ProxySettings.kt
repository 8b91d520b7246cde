/*
 * Holds an authenticator and proxy that start null and are settable only inside this class.
 */
package unnamed

import java.net.Proxy
import kotlinx.coroutines.CoroutineDispatcher

public open class ProxySettings {
  private var maxRetries: Int = 4
  var authenticator: CoroutineDispatcher? =
    null
    private set
  var proxy: Proxy? =
    null
    private set
}
