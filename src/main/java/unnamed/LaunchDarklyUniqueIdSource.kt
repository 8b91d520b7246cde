/*
 * Returns a stable unique id: it reads the stored one, and when that is null or empty it generates
 * a new id and saves it.
 */
package unnamed

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking

class LaunchDarklyUniqueIdSource(
  private val launchDarklyPreferences: UniqueIdStore,
  private val uniqueIdGenerator: UniqueIdGenerator = DefaultUniqueIdGenerator()
) : UniqueIdSource {
  /**
   * runBlocking blocks the caller until the flow read and any save have finished.
   */
  override fun getUniqueId(): String = runBlocking {
    launchDarklyPreferences.uniqueId.value.firstOrNull()
      .takeUnless { it.isNullOrEmpty() }
      ?: uniqueIdGenerator.generateUniqueId().also { newUniqueId ->
        launchDarklyPreferences.uniqueId.set(newUniqueId)
      }
  }
}
