/*
 * Builds and starts a logback file appender for a given context, path and encoder, ready to attach
 * to a logger.
 */
package app.logging3

import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.core.FileAppender
import ch.qos.logback.core.encoder.Encoder
import ch.qos.logback.classic.spi.ILoggingEvent

object FileAppenderFactory {

    fun createAppender(
            lc: LoggerContext,
            file: String,
            encoder: Encoder<ILoggingEvent>) : FileAppender<ILoggingEvent> {

        val appsFileAppender = FileAppender<ILoggingEvent>()
        appsFileAppender.context = lc
        appsFileAppender.file = file
        appsFileAppender.encoder = encoder
        // Lazy mode opens the file only on the first event, and append off truncates any existing
        // file.
        appsFileAppender.lazy = true
        appsFileAppender.isAppend = false
        appsFileAppender.start()

        return appsFileAppender
    }
}
