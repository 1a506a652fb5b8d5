package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.pS.
 */
interface pS extends t.d.pS {
}
