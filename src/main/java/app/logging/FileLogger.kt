/*
 * Sends selected log messages to a file through Logback. Construction attaches a file appender to
 * the root logger and obtains a named SLF4J logger. log then forwards only messages carrying the
 * "__TEST__ " prefix, with the prefix stripped, at the matching level.
 */
package app.logging

import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.Appender
import ch.qos.logback.core.encoder.LayoutWrappingEncoder
import app.logging3.FileAppenderFactory
import java.io.File
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class FileLogger(file: File) : logging.Logger.Tree() {
    companion object

    private val logger: Logger

    init {
        val loggerContext = LoggerFactory.getILoggerFactory() as LoggerContext
        loggerContext.stop()
        val rootLogger = LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME) as ch.qos.logback.classic.Logger
        rootLogger.addAppender(createFileAppender(loggerContext, file.absolutePath))
        logger = LoggerFactory.getLogger("test-logger")
    }

    private fun createFileAppender(context: LoggerContext, path: String): Appender<ILoggingEvent> {
        // Pattern Layout
        val layout = LogPatternLayout()
        layout.context = context
        // The timestamp and the message are joined with no separator or line break, so a message
        // "ok" logged at 09:05:01.250 is written as 09:05:01.250ok.
        layout.pattern = "%d{HH:mm:ss.SSS}%msg"
        layout.start()
        val encoder = LayoutWrappingEncoder<ILoggingEvent>()
        encoder.context = context
        encoder.layout = layout
        encoder.start()

        return FileAppenderFactory.createAppender(context, path, encoder)
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Verbose messages are not written to the test log
        if (priority == 2) return

        // Only prefixed messages reach the file. replace drops every occurrence of the prefix, so
        // "__TEST__ a __TEST__ b" becomes "a b". Priorities 3 to 6 map to debug, info, warn and
        // error, and any other value is dropped.
        if (message.startsWith("__TEST__ ")) {
            val cleanMsg = message.replace("__TEST__ ", "")
            if (priority == 3) {
                logger.debug(cleanMsg)
            } else if (priority == 4) {
                logger.info(cleanMsg)
            } else if (priority == 5) {
                logger.warn(cleanMsg)
            } else if (priority == 6) {
                logger.error(cleanMsg)
            }
        }
    }
}
