/*
 * Gives the Amplitude SDK a logger that drops every debug, info, warn and error message, so
 * nothing the SDK reports is written anywhere.
 */
package app.analytics2

import com.amplitude.common.Logger
import com.amplitude.core.Amplitude
import com.amplitude.core.LoggerProvider

/**
 * Forces no-op amplitude logger.
 */
internal class AmplitudeLoggerFactory : LoggerProvider {

    /**
     * Ignores the passed Amplitude instance and returns a new logger on every call.
     */
    override fun getLogger(amplitude: Amplitude): Logger {
        return NoOpAmplitudeLogger()
    }

    private class NoOpAmplitudeLogger : Logger {
        override fun debug(message: String) {}
        override fun info(message: String) {}
        override fun warn(message: String) {}
        override fun error(message: String) {}
    }
}
