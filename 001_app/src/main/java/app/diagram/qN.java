package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.qN.
 */
interface qN extends t.d.qN {
}
