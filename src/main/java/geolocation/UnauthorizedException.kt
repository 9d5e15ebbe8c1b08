/*
 * Exception with a default message used when no message is given.
 */
package geolocation

class UnauthorizedException(message: String = "Unauthorized access.") : Exception(message)
