/*
 * Declares a store of entries addressed by a long key, which callers can test, delete, load, read
 * as an ArrayNode or write to a Channel, the last possibly throwing RemoteException.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.account.data.Channel;

public interface TicketStore {
  boolean exists2(long key);

  boolean delete(long key);

  void writeTo(Channel channel, long key) throws RemoteException;

  Channel loadEntry(long key);

  ArrayNode readResource(long key);
}
