/*
 * Contract for renewing, closing and messaging tickets, each identified by a key.
 */
package com.intellij.ide.remote;

import com.intellij.account.messaging.Channel;

public interface PeerHandler {
  /**
   * The ticket key arrives as two int halves here, but closeTicket takes the same kind of key as
   * one long.
   */
  void renewTicket(int keyHigh, int keyLow);

  void closeTicket(long key);

  void sendMessage(int keyHigh, int keyLow, Channel channel);
}
