/*
 * Keeps one Analytics per instance name, which is created lazily under a shared lock, and each
 * instance holds its own IdentityStore and TrackerImpl.
 */
package app.identity

class Analytics private constructor() {
    companion object InstanceFactory {
        private val lock = Any()
        private val instances = mutableMapOf<String, Analytics>()

        fun getInstance(instanceName: String): Analytics {
            synchronized(lock) {
                // getOrPut runs inside the lock, so concurrent callers that pass the same name get
                // the same instance.
                return instances.getOrPut(instanceName) {
                    Analytics()
                }
            }
        }
    }

    val store: Store = IdentityStore()

    val tracker: Tracker = TrackerImpl()
}
