// Stand-in for the host platform: the locally kept data-collection permissions.
package com.intellij.ide.gdpr.localConsents;

public final class LocalConsentOptions {
  public static final LocalConsentOptions INSTANCE = new LocalConsentOptions();
  private volatile boolean traceDataCollectionNonComPermission;

  public boolean getTraceDataCollectionNonComPermission() { return traceDataCollectionNonComPermission; }
  public void setTraceDataCollectionNonComPermission(boolean value) { traceDataCollectionNonComPermission = value; }
}
