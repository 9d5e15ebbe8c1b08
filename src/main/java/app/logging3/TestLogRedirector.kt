/*
 * Routes marked test messages from the Logger tree into an HTML log file. The constructor stops
 * the logback context, attaches an HTML-layout file appender to the root logger, then gets the
 * logger used for forwarding. log drops verbose calls, keeps only messages carrying the "__TEST__
 * " marker, strips it and writes at the matching slf4j level.
 */
package app.logging3

import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.html.HTMLLayout
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.Appender
import ch.qos.logback.core.encoder.LayoutWrappingEncoder
import logging.Logger
import org.slf4j.LoggerFactory
import java.io.File

class TestLogRedirector(file: File) : Logger.Tree() {

    companion object

    private val logger: org.slf4j.Logger

    init {
        val lc = LoggerFactory.getILoggerFactory() as LoggerContext
        // Stopping resets the context and detaches existing root appenders, so only the HTML file
        // appender below receives events.
        lc.stop()
        var appsLogger = LoggerFactory.getLogger("ROOT") as ch.qos.logback.classic.Logger
        appsLogger.addAppender(createAppender(lc, file.absolutePath))
        logger = LoggerFactory.getLogger("test-logger")
    }

    private fun createAppender(lc: LoggerContext, file: String) : Appender<ILoggingEvent>{
        val layout = HtmlLineBreakLayout()
        layout.context = lc
        layout.pattern = "%d{HH:mm:ss.SSS}%msg"
        layout.start()

        val encoder = LayoutWrappingEncoder<ILoggingEvent>()
        encoder.context = lc
        encoder.layout = layout
        encoder.start()

        return FileAppenderFactory.createAppender(lc,
                file, encoder)
    }

    class HtmlLineBreakLayout: HTMLLayout() {
        override fun doLayout(event: ILoggingEvent): String {
            val ret = super.doLayout(event)
            // Turns CRLF breaks into HTML line breaks so multi-line messages stay readable.
            return ret.replace("\r\n", "<br/>")
        }
    }

    // Priorities: 2 verbose, 3 debug, 4 info, 5 warn, 6 error
    override fun log(level: Int, tag: String?, message: String, t: Throwable?) {
        if (level == 2) return
        if (message.contains("__TEST__ ")) {
            // Every marker occurrence is removed, so "__TEST__ step 1" becomes "step 1"; levels
            // outside 3 to 6 are then dropped.
            val msg = Regex("__TEST__ ").replace(message, "")
            if (level == 3) {
                logger.debug(msg)
            } else if (level == 4) {
                logger.info(msg)
            } else if (level == 5) {
                logger.warn(msg)
            } else if (level == 6) {
                logger.error(msg)
            }
        }
    }

}
