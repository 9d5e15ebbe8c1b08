/*
 * Holds the current Identity behind a read-write lock and notifies listeners when it changes.
 * edit() returns an IdentityEditor seeded from the current identity. The editor gathers user ID,
 * device ID and property changes, and commit() passes the rebuilt Identity to setIdentity.
 * Listeners run outside both locks, over a copy of the set.
 */
package app.identity

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

class IdentityStore : Store {
    /**
     * Passing true makes the lock fair, so waiting threads acquire it roughly in arrival order.
     */
    private val lock = ReentrantReadWriteLock(true)

    private var currentIdentity: Identity = Identity()

    val identity: Identity
        get() = lock.read { currentIdentity }

    private val listeners = mutableSetOf<(Identity) -> Unit>()
    private val listenersLock = Any()

    /**
     * The editor starts from the identity read now, and its commit replaces every field, including
     * ones it left unchanged.
     */
    override fun edit(): Store.Editor {
        return IdentityEditor(identity, this)
    }

    override fun setIdentity(identity: Identity) {
        // The swap runs under the write lock and yields the previous value, so the comparison and
        // callbacks below run without holding the lock.
        val oldValue = lock.write {
            val previous = currentIdentity
            currentIdentity = identity
            previous
        }

        // Data-class equality applies here, so committing an identical identity notifies nobody.
        if (identity != oldValue) {
            val listenersCopy: Set<(Identity) -> Unit>
            // Only the copy is taken under listenersLock, so callbacks run unlocked and a change
            // to the set cannot disturb the iteration.
            synchronized(listenersLock) {
                listenersCopy = listeners.toSet()
            }
            listenersCopy.forEach {
                it(identity)
            }
        }
    }

    class IdentityEditor(
        private val identity: Identity,
        private val store: IdentityStore
    ) : Store.Editor {
        private var userId: String? = identity.userId
        private var deviceId: String? = identity.deviceId
        private var userProperties: Map<String, Any?> = identity.userProperties

        override fun setUserId(userId: String?): Store.Editor {
            this.userId = userId
            return this
        }

        override fun setDeviceId(deviceId: String?): Store.Editor {
            this.deviceId = deviceId
            return this
        }

        override fun applyUserProperties(actions: Map<String, Map<String, Any?>>): Store.Editor {
            val updatedUserProperties = userProperties.toMutableMap()

            // Actions apply in the map's iteration order, and unknown keys are ignored. For
            // example, $set {a:1} followed by $clearAll leaves no properties, while the reverse
            // order leaves a=1.
            actions.forEach { (key, value) ->
                when (key) {
                    "\$set" -> updatedUserProperties.putAll(value)
                    "\$unset" -> value.keys.forEach { updatedUserProperties.remove(it) }
                    "\$clearAll" -> updatedUserProperties.clear()
                }
            }
            // The edits went into a copy, so the original identity's map stays unmodified.
            userProperties = updatedUserProperties
            return this
        }

        /**
         * Nothing reaches the store until commit is called.
         */
        override fun commit() {
            store.setIdentity(
                Identity(
                    userId = userId,
                    deviceId = deviceId,
                    userProperties = userProperties,
                )
            )
        }
    }
}
