/*
 * Bundles a ticket client, a ticket id, a key and the ArrayNode ticket to prolong; all four fields
 * are final and set together.
 */
package com.intellij.ide.remote.proxy;

public class ProlongRequest {
  private final TicketClient client;
  private final String ticketId;
  private final long key;
  private final ArrayNode ticket;

  public ProlongRequest(TicketClient client, String ticketId, long key, ArrayNode ticket) {
    this.client = client;
    this.ticketId = ticketId;
    this.key = key;
    this.ticket = ticket;
  }
}
