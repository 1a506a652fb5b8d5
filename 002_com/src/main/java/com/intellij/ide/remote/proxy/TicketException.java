/*
 * Declares a subclass of LicenseStatus that forwards an optional message to the superclass
 * constructor.
 */
package com.intellij.ide.remote.proxy;

public class TicketException extends LicenseStatus {
  public TicketException() {
  }

  public TicketException(String message) {
    super(message);
  }
}
