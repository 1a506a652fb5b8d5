package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.oR.
 */
interface oR extends t.d.oR {
}
