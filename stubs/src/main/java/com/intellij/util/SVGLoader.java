// Stand-in for the host platform: loading an SVG image (the stand-in host has no SVG renderer: it reads the width and height of the root element and gives an empty image of that size).
package com.intellij.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;

public final class SVGLoader {
  private SVGLoader() {}

  public static Image load(URL url, float scale) throws IOException {
    try (InputStream in = url.openStream()) { return load(in, scale); }
  }

  public static Image load(InputStream stream, float scale) throws IOException {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      Element svg = factory.newDocumentBuilder().parse(stream).getDocumentElement();
      int width = (int) Math.ceil(size(svg.getAttribute("width")) * scale);
      int height = (int) Math.ceil(size(svg.getAttribute("height")) * scale);
      return new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_ARGB);
    }
    catch (IOException e) { throw e; }
    catch (Exception e) { throw new IOException(e); }
  }

  private static double size(String value) {
    String digits = value.replaceAll("[^0-9.]", "");
    return digits.isEmpty() ? 16 : Double.parseDouble(digits);
  }
}
