/*
 * Supplies a fresh null-filled array, one slot per held flow.
 */
package app.quadano

import kotlinx.coroutines.flow.Flow

class ObjectArrayFactory(
    private val flows: Array<Flow<*>>
) : () -> Array<Any?> {
    override fun invoke(): Array<Any?> = arrayOfNulls<Any?>(flows.size)
}
