// Stand-in for the host platform: JDOM's XML element (the host platform's copy of JDOM), built from the JDK's DOM parser.
package org.jdom;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class Element {
  private final String name;
  private final Namespace namespace;
  private final Map<String, String> attributes = new LinkedHashMap<>();
  private final List<Element> children = new ArrayList<>();
  private final StringBuilder text = new StringBuilder();

  public Element(String name) { this(name, Namespace.NO_NAMESPACE); }
  public Element(String name, Namespace namespace) { this.name = name; this.namespace = namespace; }

  public static Element parse(String xml) throws IOException {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      return from(factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement());
    }
    catch (IOException e) { throw e; }
    catch (Exception e) { throw new IOException(e); }
  }

  private static Element from(org.w3c.dom.Element dom) {
    Element element = new Element(dom.getLocalName() != null ? dom.getLocalName() : dom.getTagName(),
                                  Namespace.getNamespace(dom.getPrefix(), dom.getNamespaceURI()));
    for (int i = 0; i < dom.getAttributes().getLength(); i++) {
      Node attribute = dom.getAttributes().item(i);
      element.attributes.put(attribute.getNodeName(), attribute.getNodeValue());
    }
    for (Node child = dom.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof org.w3c.dom.Element e) element.children.add(from(e));
      else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) element.text.append(child.getNodeValue());
    }
    return element;
  }

  public String getName() { return name; }
  public Namespace getNamespace() { return namespace; }
  public String getText() { return text.toString(); }
  public String getTextTrim() { return text.toString().trim(); }
  /**
   * Looks up by qualified DOM name, and namespace declarations such as xmlns count as attributes
   * here, unlike JDOM.
   */
  public String getAttributeValue(String attribute) { return attributes.get(attribute); }
  public List<Element> getChildren() { return children; }

  /**
   * A null namespace matches children in any namespace here, while JDOM's name-only lookups match
   * only children in no namespace; getChild and getChildText share this.
   */
  public List<Element> getChildren(String childName) { return getChildren(childName, null); }
  public List<Element> getChildren(String childName, Namespace ns) {
    List<Element> result = new ArrayList<>();
    for (Element child : children) if (child.name.equals(childName) && (ns == null || ns.equals(child.namespace))) result.add(child);
    return result;
  }

  public Element getChild(String childName) { return getChild(childName, null); }
  public Element getChild(String childName, Namespace ns) {
    List<Element> found = getChildren(childName, ns);
    return found.isEmpty() ? null : found.get(0);
  }

  public String getChildText(String childName) { Element child = getChild(childName); return child == null ? null : child.getText(); }
  public String getChildText(String childName, Namespace ns) { Element child = getChild(childName, ns); return child == null ? null : child.getText(); }
}
