package app.logging

import ch.qos.logback.classic.PatternLayout
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.CoreConstants

/**
 * The text log's pattern has no %n, so each entry is ended here to keep one entry per line.
 */
class LogPatternLayout : PatternLayout() {
    override fun doLayout(event: ILoggingEvent): String = super.doLayout(event) + CoreConstants.LINE_SEPARATOR
}
