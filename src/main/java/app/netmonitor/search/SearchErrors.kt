package app.netmonitor.search

/** A search asked for while the device is offline. */
class NoConnectionException : Exception("No connection")

/** A search asked for with no free requests left. */
class NoCreditsException : Exception("No credits left")
