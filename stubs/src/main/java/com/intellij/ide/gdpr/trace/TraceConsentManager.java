// Stand-in for the host platform: the manager of the trace data-collection consent.
package com.intellij.ide.gdpr.trace;

public final class TraceConsentManager {
  private static final TraceConsentManager INSTANCE = new TraceConsentManager();
  private volatile Boolean allowed;

  public static TraceConsentManager getInstance() { return INSTANCE; }
  public Boolean isAllowed() { return allowed; }
  /** Whether the trace consent can be asked for (it can while the user has not decided). */
  public boolean canCollectTraceConsent() { return allowed == null; }
  public void setAllowed(boolean value) { allowed = value; }
}
