// Stand-in for the host platform: JDOM's XML namespace (the host platform's copy of JDOM).
package org.jdom;

import java.util.Objects;

public final class Namespace {
  public static final Namespace NO_NAMESPACE = new Namespace("", "");
  private final String prefix;
  private final String uri;

  private Namespace(String prefix, String uri) { this.prefix = prefix; this.uri = uri; }

  /**
   * An empty or null URI gives NO_NAMESPACE even with a prefix, where JDOM throws.
   */
  public static Namespace getNamespace(String prefix, String uri) { return uri == null || uri.isEmpty() ? NO_NAMESPACE : new Namespace(prefix == null ? "" : prefix, uri); }
  public static Namespace getNamespace(String uri) { return getNamespace("", uri); }

  public String getPrefix() { return prefix; }
  public String getURI() { return uri; }
  @Override public boolean equals(Object o) { return o instanceof Namespace n && uri.equals(n.uri); }
  @Override public int hashCode() { return Objects.hash(uri); }
}
