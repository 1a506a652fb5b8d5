package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.pP.
 */
interface pP extends t.d.pP {
}
