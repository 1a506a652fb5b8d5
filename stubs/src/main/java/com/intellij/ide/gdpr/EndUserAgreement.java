// Stand-in for the host platform: the accepted versions and texts of the user agreements.
package com.intellij.ide.gdpr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EndUserAgreement {
  /**
   * Kept only in memory; the platform persists accepted versions across restarts.
   */
  private static final Map<String, Version> accepted = new ConcurrentHashMap<>();
  private static final Map<String, String> contents = new ConcurrentHashMap<>();

  private EndUserAgreement() {}

  public static Version getAcceptedVersion(String documentName) { return accepted.getOrDefault(documentName, new Version(0, 0, "")); }
  public static void setAccepted(String documentName, Version version) { accepted.put(documentName, version); }
  public static void updateContent(String documentName, String text) { contents.put(documentName, text); }
  public static String getContent(String documentName) { return contents.get(documentName); }
}
