/*
 * Keeps one IdentityStore per instanceName, created on first request while holding a shared lock.
 * Its storage is built by the configuration's provider and wrapped in AdNetworkAdapter.
 */
package identity

class IdentityStore private constructor(
    private val configuration: IdentityConfiguration
) {

    internal val storage: IdentityManager = AdNetworkAdapter(
        adNetwork = configuration.identityStorageProvider.create(configuration)
    )

    companion object {
        private val instances = mutableMapOf<String, IdentityStore>()
        private val lock = Any()

        fun getInstance(configuration: IdentityConfiguration): IdentityStore {
            synchronized(lock) {
                // Later calls with the same instanceName return the existing store, and their
                // configuration is ignored.
                return instances.getOrPut(configuration.instanceName) {
                    IdentityStore(
                        configuration = configuration
                    )
                }
            }
        }
    }
}
