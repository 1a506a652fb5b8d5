// Stand-in for the host platform's settings page that carries a marker text shown beside its name.
package com.intellij.openapi.options.newEditor;

public interface ConfigurableMarkerProvider {
  String getMarkerText();
  void setMarkerText(String text);
}
