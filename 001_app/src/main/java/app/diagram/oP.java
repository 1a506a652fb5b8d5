package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.oP.
 */
interface oP extends t.d.oP {
}
