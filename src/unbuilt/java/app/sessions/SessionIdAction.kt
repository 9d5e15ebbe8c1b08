/*
 * Zero-argument callback that passes the bound session's id to the consumer.
 */
package app.sessions

import sessionmodel.ImportSession

class SessionIdAction(
    private val consumer: (Long) -> Unit,
    private val session: ImportSession,
) : () -> Unit {
    override fun invoke() = consumer.invoke(session.id)
}
