// Stand-in for the host platform: mnemonic handling of bundle messages.
package com.intellij;

public final class BundleBase {
  private BundleBase() {}

  /** Replaces the mnemonic marker '&' of a message by the '_' marker a Swing label understands ("&&" stays "&"). */
  public static String replaceMnemonicAmpersand(String value) {
    if (value == null || value.indexOf('&') < 0) return value;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '&') {
        if (i + 1 < value.length() && value.charAt(i + 1) == '&') { sb.append('&'); i++; }
        else sb.append('_');
      }
      else sb.append(c);
    }
    return sb.toString();
  }
}
