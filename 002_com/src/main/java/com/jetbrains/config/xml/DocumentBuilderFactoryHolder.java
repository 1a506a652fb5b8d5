/*
 * Supplies a new DOM document builder on every get call, each from a new default factory, so no
 * builder or factory is shared between callers.
 */
package com.jetbrains.config.xml;

import java.util.function.Supplier;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/** Makes the XML document builders that {@link XmlObjects} parses with. */
final class DocumentBuilderFactoryHolder implements Supplier<DocumentBuilder> {
  @Override
  public DocumentBuilder get() {
    try {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder();
    }
    catch (ParserConfigurationException e) {
      // Supplier.get cannot declare the checked configuration failure, so it is wrapped as
      // unchecked.
      throw new IllegalStateException(e);
    }
  }
}
