// Stand-in for the host platform: loading an XML text into a JDOM element tree.
package com.intellij.openapi.util;

import org.jdom.Element;

public final class JDOMUtil {
  private JDOMUtil() {}

  public static Element load(CharSequence xml) throws java.io.IOException { return Element.parse(xml.toString()); }
}
