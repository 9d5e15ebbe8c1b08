/*
 * Settings for one identity store. instanceName selects the shared instance, and the API keys
 * decide whether stored IDs are kept.
 */
package identity

import java.io.File

import logger.Logger2

data class IdentityConfiguration(
    val instanceName: String,
    val apiKey: String? = null,
    val experimentApiKey: String? = null,
    val identityStorageProvider: IdentityStorageProvider,
    val storageDirectory: File,
    val fileName: String,
    val logger: Logger2? = null,
)
