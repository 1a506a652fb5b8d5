package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.mz.
 */
interface mz extends t.d.mz {
}
