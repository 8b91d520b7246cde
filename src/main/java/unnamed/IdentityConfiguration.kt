/*
 * Holds the settings for one identity instance: a required instance name and storage provider,
 * with optional API keys, storage directory and logger.
 */
package unnamed

import com.amplitude.common.Logger
import com.amplitude.id.IdentityStorageProvider
import java.io.File

data class IdentityConfiguration(
    val instanceName: String,
    val apiKey: String? = null,
    val experimentApiKey: String? = null,
    val identityStorageProvider: IdentityStorageProvider,
    val storageDirectory: File? = null,
    val logger: Logger? = null,
)
