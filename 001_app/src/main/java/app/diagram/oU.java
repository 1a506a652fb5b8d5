package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.oU.
 */
interface oU extends t.d.oU {
}
