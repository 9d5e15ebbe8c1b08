/*
 * Exception for failed token generation, with default message and optional cause.
 */
package geolocation

public class TokenException(
  message: String = "Token generation failed.",
  cause: Throwable? = null,
) : Exception(message, cause)
