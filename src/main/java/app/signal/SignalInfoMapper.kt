package app.signal

/**
 * Handed to the support-test logger; it takes no dependencies.
 */
class SignalInfoMapper
