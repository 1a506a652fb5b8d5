package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.bi.
 */
interface bi extends t.d.bi {
}
