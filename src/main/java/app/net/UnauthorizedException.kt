/*
 * Exception for denied access; without an argument it carries "Unauthorized access."
 */
package app.net

class UnauthorizedException(message: String = "Unauthorized access.")
    : Exception(message)
