// Stand-in for the host platform: the product's names.
package com.intellij.openapi.application;

public final class ApplicationNamesInfo {
  private static final ApplicationNamesInfo INSTANCE = new ApplicationNamesInfo();

  public static ApplicationNamesInfo getInstance() { return INSTANCE; }

  public String getFullProductName() { return System.getProperty("idea.product.full.name", getProductName()); }
  public String getLowercaseProductName() { return getProductName().toLowerCase(java.util.Locale.ROOT); }
  /**
   * Taken from a system property here, not the product descriptor.
   */
  public String getProductName() { return System.getProperty("idea.product.name", "IDE"); }
}
