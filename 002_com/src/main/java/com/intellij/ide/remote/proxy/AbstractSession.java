/*
 * Holds the settings and, optionally, the build-info source and feature flags a session is built
 * with, and gives each hook a default. createHost hands back the stored source. The other hooks
 * return null or false, or do nothing, so callers see those defaults unless a subclass overrides
 * them.
 */
package com.intellij.ide.remote.proxy;

import java.util.function.Consumer;
import kotlinx.coroutines.Deferred;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote.ActionContext2;
import com.intellij.ide.remote.BuildInfoSource;
import com.intellij.ide.remote.ConnectionInfo;
import com.intellij.ide.dialogs.ActionSource;
import com.intellij.ide.dialogs.ConfigPanel;
import com.intellij.ide.dialogs.ConnectionState;

/** The base of a licensed session: the settings and build-info source it was made with, and the steps its subclasses fill in. */
public abstract class AbstractSession implements ProxyOwner {
  private final SessionSettings settings;
  private final BuildInfoSource source;
  private final FeatureFlags flags;
  /**
   * The short constructor leaves source and flags null, so createHost returns null for a session
   * built this way.
   */
  protected AbstractSession(long key, SessionSettings settings) {
    this.settings = settings;
    this.source = null;
    this.flags = null;
  }

  /**
   * The full constructor keeps all three references as passed, without null checks.
   */
  protected AbstractSession(long key, BuildInfoSource source, SessionSettings settings, FeatureFlags flags) {
    this.settings = settings;
    this.source = source;
    this.flags = flags;
  }

  protected boolean isActive(long id) {
    return false;
  }

  public ConnectionInfo getSession(long id) {
    return null;
  }

  /**
   * The id is ignored; every call returns the same source reference, or null after the short
   * constructor.
   */
  protected BuildInfoSource createHost(long id) {
    return source;
  }

  /**
   * Receives the host, panel, connection state, context, version string and id; this base returns
   * null for any of them.
   */
  protected ActionSource createTransport(ActionContext2 host, ConfigPanel panel, ConnectionState component, ActionContext context,
                                         String version, long id) {
    return null;
  }

  public void attach(ActionContext context, long key) {
  }

  protected ComponentHandle findSession(BuildInfoSource host, long id, boolean force) {
    return null;
  }

  protected void onResize(int width, int height) {
  }

  protected void onClose(long id) {
  }

  public Deferred getDeferred(long id) {
    return null;
  }

  protected void dispose(long id) {
  }

  /**
   * The key is split into high and low ints; in this base the result is null for any pair.
   */
  protected String resolveName(int keyHigh, int keyLow) {
    return null;
  }

  protected TicketResult prolongTicket(long key, ArrayNode ticket) {
    return null;
  }

  /**
   * The key halves are interleaved with the strings (keyHigh second, keyLow fourth), so callers
   * must keep this exact order.
   */
  protected boolean releaseTicket(String ticketId, int keyHigh, String ticketInfo, int keyLow) {
    return false;
  }

  /**
   * ConnectionException and ServerStatusException extend LicenseStatus, a RuntimeException, so the
   * compiler does not force callers to catch those two.
   */
  protected ArrayNode obtainTicket(String serverUrl, long key, Consumer consumer)
    throws ConnectionException, ServerStatusException, TicketServerException, TicketResponseException {
    return null;
  }
}
