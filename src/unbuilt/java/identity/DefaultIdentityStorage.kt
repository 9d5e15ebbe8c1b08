/*
 * Persists a user ID and a device ID in a KeyValueStore file and ties them to the API keys that
 * were configured when they were saved. At construction it reads the file. If either configured
 * key differs from the stored one, it removes the IDs and the stored keys, then records the
 * current keys. getIdentity reads both IDs back, and the setters overwrite them.
 */
package identity

import storage.KeyValueStore
import storage.ensureDirectory

internal class DefaultIdentityStorage(
    private val configuration: IdentityConfiguration
) : IdentityStorage {

    private val storage = KeyValueStore(
        directory = configuration.storageDirectory.also { it.ensureDirectory() },
        fileName = configuration.fileName,
        logger = configuration.logger
    )

    /**
     * Returns true when nothing is configured or nothing is stored, so only a real difference
     * counts as a mismatch. For example, configured "b" against stored "a" returns false.
     */
    private fun checkStoredKey(key: String, expectedValue: String?): Boolean {
        if (expectedValue == null) return true
        val storedValue: String = storage[key, null] ?: return true
        return storedValue == expectedValue
    }

    init {
        storage.readFromFile()

        if (!checkStoredKey(KEY_API_KEY, configuration.apiKey) ||
            !checkStoredKey(KEY_EXPERIMENT_API_KEY, configuration.experimentApiKey)
        ) {
            // A key change clears both IDs, so identity from a different key is not reused.
            storage.removeKeys(listOf(KEY_USER_ID, KEY_DEVICE_ID, KEY_API_KEY, KEY_EXPERIMENT_API_KEY))
        }

        // Store api keys for later checks
        if (configuration.apiKey != null) {
            storage.put(KEY_API_KEY, configuration.apiKey)
        }
        if (configuration.experimentApiKey != null) {
            storage.put(KEY_EXPERIMENT_API_KEY, configuration.experimentApiKey)
        }
    }

    override fun getIdentity(): Identity {
        return Identity(
            userId = storage[KEY_USER_ID, null],
            deviceId = storage[KEY_DEVICE_ID, null],
        )
    }

    override fun setUserId(userId: String?) {
        // A null argument is written as an empty string rather than removing the key.
        storage.put(KEY_USER_ID, userId.orEmpty())
    }

    override fun setDeviceId(deviceId: String?) {
        storage.put(KEY_DEVICE_ID, deviceId.orEmpty())
    }

    companion object {
        private const val KEY_API_KEY = "api_key"
        private const val KEY_EXPERIMENT_API_KEY = "experiment_api_key"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_DEVICE_ID = "device_id"
    }
}
