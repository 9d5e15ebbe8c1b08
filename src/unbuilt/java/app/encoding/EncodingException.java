/*
 * Unchecked exception for encoding failures, with or without a wrapped cause.
 */
package app.encoding;

public final class EncodingException extends RuntimeException {

  public EncodingException(String errorMessage, Exception cause) {
    super(errorMessage, cause);
  }

  public EncodingException(String message) {
    super(message);
  }
}
