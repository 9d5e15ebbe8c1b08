package app.analytics2

import f7.a_2
import f7.c_2

/**
 * Forces no-op amplitude logger.
 */
private class AmplitudeLoggerFactory : c_2 {

    override fun a(amplitude: a_2): c7.a_2 {
        return NoOpAmplitudeLogger()
    }

    /**
     * Every level is discarded, so nothing from amplitude reaches any log output.
     */
    private class NoOpAmplitudeLogger : c7.a_2 {
        override fun debug(message: String) {}
        override fun info(message: String) {}
        override fun warn(message: String) {}
        override fun error(message: String) {}
    }
}
