package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.tQ.
 */
interface tQ extends t.d.tQ {
}
