/*
 * Zero-argument callback that hands the bound session to the consumer.
 */
package app.sessions

import sessionmodel.ImportSession

class SessionActionAlt(
    private val consumer: (ImportSession) -> Unit,
    private val session: ImportSession,
) : () -> Unit {
    override fun invoke() = consumer.invoke(session)
}
