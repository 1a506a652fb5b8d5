package com.jetbrains.config.xml;

/** What {@link XmlObjects} holds while it borrows a document builder (reached by id only). */
final class Lease {
}
