/*
 * Keeps one SdkInstance per configuration instance name. Each one wraps a DefaultIdentityClient
 * built on the storage that its configuration creates.
 */
package unnamed

class SdkInstance private constructor(
  private val configuration: IdentityConfiguration
) {
  /**
   * The storage provider's create result is the receiver passed to DefaultIdentityClient.
   */
  val delegate: IdentityClient = with(
    configuration.identityStorageProvider.
    create(configuration)
  ) { DefaultIdentityClient(this) }

  companion object {
    private val LOCK = Any()

    private val INSTANCES: MutableMap<String, SdkInstance> = mutableMapOf()

    // One shared instance per configuration instance name.
    @JvmStatic
    fun getInstance(
      configuration: IdentityConfiguration
    ): SdkInstance {
      // The lock makes lookup and insertion atomic. A later configuration with an already used
      // name gets the existing instance.
      synchronized(LOCK) {
        return INSTANCES.getOrPut(configuration.instanceName) {
          SdkInstance(configuration)
        }
      }
    }
  }
}
