/*
 * Collects the dependencies added while tracking is set and reports whether each one is new
 * compared with an earlier record. That record is held in removedDependencies or
 * previousDependency, and a match found there is taken out and reported as not new.
 */
package state

import androidx.collection.MutableScatterSet
import androidx.collection.mutableScatterSetOf

// Keeps a lone dependency in a field and only allocates a set once a second one is added.
class DependencyTracker {

    private var singleDependency: Dependency? = null

    private var previousDependency: Dependency? = null

    private var dependencies: MutableScatterSet<Dependency>? = null

    private var removedDependencies: MutableScatterSet<Dependency>? = null

    private var tracking: Boolean = false

    fun addDependency(dependency: Dependency): Boolean {
        check(tracking) { "Only add dependencies during a tracking" }
        // Once a set exists, every dependency goes into it. Otherwise, a second call turns the
        // single field into a set holding both.
        dependencies?.let { dependencies ->
            dependencies.add(dependency)
        } ?: singleDependency?.let { singleDependency ->
            mutableScatterSetOf<Dependency>()
                .apply {
                    add(singleDependency)
                    add(dependency)
                }.also {
                    dependencies = it
                    this.singleDependency = null
                }
        } ?: run {
            singleDependency = dependency
        }

        // If removedDependencies exists, it alone decides the result: true only when the
        // dependency was absent from it.
        removedDependencies?.let {
            return !it.remove(dependency)
        }

        previousDependency?.let {
            if (it === dependency) {
                previousDependency = null
                return false
            }
        }

        return true
    }

}
