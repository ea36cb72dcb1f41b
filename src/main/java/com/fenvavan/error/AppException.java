/*
 * Checked exception for application errors, offering the four standard Exception constructor forms
 * for message and cause.
 */
package com.fenvavan.error;

public class AppException extends Exception {
  public AppException() {
    super();
  }

  public AppException(String message) {
    super(message);
  }

  public AppException(String message, Throwable cause) {
    super(message, cause);
  }

  public AppException(Throwable cause) {
    super(cause);
  }
}
