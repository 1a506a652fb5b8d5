package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.mX.
 */
interface mX extends t.d.mX {
}
